/*
 * Stand-in for the absent helper library p.sunmes.les: JSON helpers for the save file. Each parse
 * method takes the first entry of a JSON object (JsonValue.getChild) and walks its siblings; null
 * gives an empty map.
 */
package p.sunmes.les.data;

import java.util.HashMap;
import java.util.Map;

import com.badlogic.gdx.utils.JsonValue;

public class BaseData {
	public static Map<String, Integer> parseIntProperties(JsonValue first) {
		Map<String, Integer> map = new HashMap<String, Integer>();
		for (JsonValue entry = first; entry != null; entry = entry.next) map.put(entry.name, entry.asInt());
		return map;
	}

	public static Map<Integer, Integer> parseIntMap(JsonValue first) {
		Map<Integer, Integer> map = new HashMap<Integer, Integer>();
		for (JsonValue entry = first; entry != null; entry = entry.next) map.put(Integer.valueOf(entry.name), entry.asInt());
		return map;
	}

	public static Map<Integer, Data> parseDataMap(JsonValue first) {
		Map<Integer, Data> map = new HashMap<Integer, Data>();
		for (JsonValue entry = first; entry != null; entry = entry.next) map.put(Integer.valueOf(entry.name), new Data());
		return map;
	}

	public static Map<String, String> parseStringMap(JsonValue first) {
		Map<String, String> map = new HashMap<String, String>();
		for (JsonValue entry = first; entry != null; entry = entry.next) map.put(entry.name, entry.asString());
		return map;
	}

	/** A JSON object with one entry per map key: numbers, strings, or an object for a Data. */
	public static JsonValue toJsonValue(Map<?, ?> map) {
		JsonValue object = new JsonValue(JsonValue.ValueType.object);
		for (Map.Entry<?, ?> entry : map.entrySet()) {
			Object value = entry.getValue();
			JsonValue child;
			if (value instanceof Integer) child = new JsonValue(((Integer) value).longValue());
			else if (value instanceof String) child = new JsonValue((String) value);
			else child = new JsonValue(JsonValue.ValueType.object);
			object.addChild(String.valueOf(entry.getKey()), child);
		}
		return object;
	}
}
