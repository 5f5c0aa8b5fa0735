/*
 * Static helpers that split a host message of the form name;content=X;key=value into its parts.
 * For example, "AppViewChanged;content=Planning;modelname=M1" yields the name AppViewChanged, the
 * content Planning and the parameters {modelname=M1}.
 */
package com.velvilia.content.client.events;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParentWindowEventParser {
	
	private ParentWindowEventParser() {
	}
	/**
	 * Splits the message at every ';'. String.split drops trailing empty segments, and an empty
	 * input gives one empty segment.
	 */
	public static List<String> parseEvent(final String eventData) {
		String[] splitted = eventData.split(";");
		
		return Arrays.asList(splitted);
	}
	
	public static String getEventName(final String eventData) {
		return getEventPart(eventData, 0);
	}

	/**
	 * Returns the segment at the given index, or an empty string when the message has too few
	 * segments.
	 */
	private static String getEventPart(final String eventData, final int position) {
		String result = "";
		List<String> splitted = parseEvent(eventData);
		if (splitted != null && !splitted.isEmpty() && splitted.size() > position) {
			result = splitted.get(position);
		}
		
		return result;
	}
	
	public static Map<String, String> getEventParameters(final String eventData) {
		Map<String, String> result = new HashMap<String, String>();
		
		List<String> splitted = parseEvent(eventData);
		// Segments 0 and 1 hold the name and the content, so parameters start at index 2.
		if (splitted != null && !splitted.isEmpty() && splitted.size() > 2) {
			for (int i=2; i < splitted.size(); i++) {
				getRawParam(result, splitted, i);
			}
		}
		
		return result;
	}

	private static void getRawParam(final Map<String, String> result,
			final List<String> splitted, final int i) {
		String rawParam = splitted.get(i);
		if (rawParam != null) {
			String[] paramValue = rawParam.split("=");
			// A segment counts only if splitting on '=' gives exactly two pieces. "k=v" is kept,
			// while "k=" and "k=v=w" are skipped. If a key repeats, its last value wins.
			if (paramValue.length == 2) {
				result.put(paramValue[0], paramValue[1]);
			}
		}
	}

	/**
	 * Returns the second '='-separated piece of segment 1, so "content=Planning" gives Planning.
	 */
	public static String getContentName(String rawEventData) {
		String content = getEventPart(rawEventData, 1);
		String[] contentArray = content.split("=");
		
		return contentArray[1];
	}

}
