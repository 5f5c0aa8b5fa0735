package com.velvilia.content.client.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Null helpers (GWT-translatable).
 */
public class Optional {

	private Optional() {
	}

	/**
	 * @return the value as text, or "" when it is null
	 */
	public static String emptyIfNull(Object value) {
		return value == null ? "" : value.toString();
	}

	/**
	 * @return the list, or an empty list when it is null
	 */
	public static <T> List<T> emptyIfNull(List<T> list) {
		return list == null ? new ArrayList<T>() : list;
	}

	/**
	 * @return the collection, or an empty collection when it is null
	 */
	public static <T> Collection<T> emptyIfNull(Collection<T> collection) {
		return collection == null ? new ArrayList<T>() : collection;
	}

	/**
	 * @return "" when nullCheck is null, otherwise the value (or "" when the value is null)
	 */
	public static String emptyIfNullOtherwiseValue(Object nullCheck, String value) {
		return nullCheck == null ? "" : emptyIfNull(value);
	}

	/**
	 * @return true when any of the objects is null
	 */
	public static boolean isNull(Object... objects) {
		if (objects == null) {
			return true;
		}
		for (Object object : objects) {
			if (object == null) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @return true when the text is null or empty
	 */
	public static boolean isNullOrEmpty(String text) {
		return text == null || text.isEmpty();
	}

	/**
	 * @return true when the collection is null or empty
	 */
	public static boolean isNullOrEmpty(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}
}
