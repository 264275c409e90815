package com.evvebex.game.data;

import java.util.HashMap;
import java.util.Map;

import p.sunmes.les.data.Data;
import p.sunmes.les.data.BaseData;

public final class LevelData extends BaseData {
	public Map<String, String> stringProperties;
	
	public Map<String, Integer> intProperties;
	
	/**
	 * Mapping(
	 * 	Item ID, Count
	 * )
	 */
	public Map<Integer, Integer> counts;
	public Map<Integer, Data> dataById;
	
	public Map<Integer, Integer> limits;
	
	public boolean locked;
	public boolean visible;
	public boolean completed;
	public boolean muted;
	
	public LevelData() {
		counts = new HashMap<Integer, Integer>();
		intProperties = new HashMap<String, Integer>();
		stringProperties = new HashMap<String, String>();
		dataById = new HashMap<Integer, Data>();
		limits = new HashMap<Integer, Integer>();
	}
	
	/**
	 * Items with no entry count as 0, never null.
	 */
	public final int getCount(int itemId) {
		Integer count = counts.get(itemId);
		
		if (count != null) return count;
		return 0;
	}
	
	public final void putProperty(String key, String value) {
		stringProperties.put(key, value);
	}
	
	/**
	 * Reads stringProperties, not intProperties. A missing or empty value gives null, so unboxing
	 * needs a null check.
	 */
	public final Integer getIntProperty(String key) {
		String property = stringProperties.get(key);
		
		if (property != null && !property.isEmpty()) {
			return android.support.graphics.drawable.c.a.b(property, 0);
		}
		
		return null;
	}
}
