/*
 * Holds per-level records, string and int settings, data by id, limits and a few switches. The
 * constructor creates every map empty, so none is null unless a caller reassigns it.
 */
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
	 * 	Level number, Record
	 * )
	 */
	public Map<Integer, Integer> levelRecords;
	public Map<Integer, Data> dataById;
	
	public Map<Integer, Integer> limits;
	
	public boolean soundOn;
	public boolean visible;
	public boolean shakeOn;
	public boolean muted;
	
	public LevelData() {
		levelRecords = new HashMap<Integer, Integer>();
		intProperties = new HashMap<String, Integer>();
		stringProperties = new HashMap<String, String>();
		dataById = new HashMap<Integer, Data>();
		limits = new HashMap<Integer, Integer>();
	}
	
	/**
	 * Levels with no record give 0, never null.
	 */
	public final int getLevelRecord(int level) {
		Integer record = levelRecords.get(level);
		
		if (record != null) return record;
		return 0;
	}
	
	public final void putProperty(String key, String value) {
		stringProperties.put(key, value);
	}
	
	/**
	 * Reads from stringProperties, not intProperties. A missing or empty value gives null;
	 * anything else is passed with 0 to c.a.b and that result is returned.
	 */
	public final Integer getIntProperty(String key) {
		String property = stringProperties.get(key);
		
		if (property != null && !property.isEmpty()) {
			return android.support.graphics.drawable.c.a.b(property, 0);
		}
		
		return null;
	}
}
