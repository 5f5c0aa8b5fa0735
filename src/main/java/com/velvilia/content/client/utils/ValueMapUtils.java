package com.velvilia.content.client.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * SmartGWT 2.5 takes value maps with String keys only: a map keyed by objects is handed over by the
 * keys' String form, and a form item's value is read back into the key it stands for.
 */
public final class ValueMapUtils {

	private ValueMapUtils() {
	}

	public static LinkedHashMap<String, String> withStringKeys(Map<?, String> valueMap) {
		LinkedHashMap<String, String> result = new LinkedHashMap<String, String>();
		for (Map.Entry<?, String> entry : valueMap.entrySet()) {
			result.put(String.valueOf(entry.getKey()), entry.getValue());
		}
		return result;
	}

	/** @return the key of the map whose String form is the value (null where none is) */
	public static <K> K keyOf(Map<K, ?> valueMap, Object value) {
		if (valueMap != null && value != null) {
			for (K key : valueMap.keySet()) {
				if (key == value || String.valueOf(key).equals(String.valueOf(value))) {
					return key;
				}
			}
		}
		return null;
	}
}
