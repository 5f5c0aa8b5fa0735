/*
 * Static number helpers that round to a fixed count of fraction digits by formatting to text and
 * parsing that text back.
 */
package com.velvilia.content.shared.utils;

import java.util.Locale;

public class SharedUtils {

	private SharedUtils() {}

	public static Float formatFloat(float number, int fracDigits) {
		String floatStr = formatNumber(number, fracDigits);
		return Float.parseFloat(floatStr);
	}

	/**
	 * Locale.US keeps a decimal point in the output so the parse methods accept it; for example
	 * (3.14159, 2) builds "%.2f" and returns "3.14".
	 */
	public static String formatNumber(final Number number, final int fracDigits) {
		String format = "%." + Integer.toString(fracDigits) + "f";
		return String.format(Locale.US, format, number);
	}

	// Accepts a decimal comma as well as a decimal point
	public static Double stringToDoubleFormatted(String number, int fracDigits) {
		String doubleStr = formatNumber(Double.parseDouble(number.replace(',', '.')), fracDigits);
		return Double.parseDouble(doubleStr);
	}

}
