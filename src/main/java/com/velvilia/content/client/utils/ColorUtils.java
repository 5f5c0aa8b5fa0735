/*
 * Parses CSS color strings into RGB, derives new colors from them (a hue rotation through HSL, a
 * black-or-white contrast choice, an RGB inversion) and writes the results as "#RRGGBB". Strings
 * that cannot be parsed are returned unchanged or replaced by black.
 */
package com.velvilia.content.client.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Conversions of CSS colors ("#rrggbb", "#rgb", "rrggbb" or a color name).
 */
public class ColorUtils {

	private static final Map<String, String> NAMED_COLORS = new HashMap<String, String>();

	static {
		// Alternating name and hex value; the loop stores each pair with the lower-case name as
		// key.
		String[] names = { "black", "000000", "silver", "C0C0C0", "gray", "808080", "grey", "808080", "white", "FFFFFF",
				"maroon", "800000", "red", "FF0000", "purple", "800080", "fuchsia", "FF00FF", "green", "008000", "lime",
				"00FF00", "olive", "808000", "yellow", "FFFF00", "navy", "000080", "blue", "0000FF", "teal", "008080",
				"aqua", "00FFFF", "orange", "FFA500" };
		for (int i = 0; i < names.length; i += 2) {
			NAMED_COLORS.put(names[i], names[i + 1]);
		}
	}

	private ColorUtils() {
	}

	/**
	 * @return "#" + hex value
	 */
	public static String toHtmlNotation(String hex) {
		if (hex == null) {
			return null;
		}
		return hex.startsWith("#") ? hex : "#" + hex;
	}

	/**
	 * @return the color with its hue turned by the given degrees; the input when it is no known color
	 */
	public static String changeHueColor(String color, int hueDegrees) {
		// Converts RGB to HSL, adds the degrees to the hue and converts back; e.g. "red" turned
		// 120 degrees gives "#00FF00".
		int[] rgb = parse(color);
		if (rgb == null) {
			return color;
		}
		double r = rgb[0] / 255.0;
		double g = rgb[1] / 255.0;
		double b = rgb[2] / 255.0;
		double max = Math.max(r, Math.max(g, b));
		double min = Math.min(r, Math.min(g, b));
		double lightness = (max + min) / 2;
		double hue = 0;
		double saturation = 0;
		if (max != min) {
			double delta = max - min;
			saturation = lightness > 0.5 ? delta / (2 - max - min) : delta / (max + min);
			if (max == r) {
				hue = (g - b) / delta + (g < b ? 6 : 0);
			} else if (max == g) {
				hue = (b - r) / delta + 2;
			} else {
				hue = (r - g) / delta + 4;
			}
			hue = hue * 60;
		}
		// The double modulo keeps the hue in 0..359 for negative turns too, e.g. 10 turned by -30
		// gives 340.
		hue = ((hue + hueDegrees) % 360 + 360) % 360;
		double q = lightness < 0.5 ? lightness * (1 + saturation) : lightness + saturation - lightness * saturation;
		double p = 2 * lightness - q;
		double h = hue / 360;
		// Green is sampled at the hue, red a third ahead and blue a third behind; hueToRgb wraps
		// the offsets back into 0..1.
		return toHex(hueToRgb(p, q, h + 1.0 / 3), hueToRgb(p, q, h), hueToRgb(p, q, h - 1.0 / 3));
	}

	/**
	 * @return black for a light color, white for a dark one
	 */
	public static String invertColorToBlackOrWhite(String color) {
		int[] rgb = parse(color);
		if (rgb == null) {
			return "#000000";
		}
		// Weighted brightness on a 0..255 scale; white scores 255 and gets black, black scores 0
		// and gets white.
		double luminance = 0.299 * rgb[0] + 0.587 * rgb[1] + 0.114 * rgb[2];
		return luminance > 128 ? "#000000" : "#FFFFFF";
	}

	/**
	 * @return the inverted color; black when the input is no known color
	 */
	public static String oppositeColor(String color) {
		int[] rgb = parse(color);
		if (rgb == null) {
			return "#000000";
		}
		// Each channel is flipped and scaled to 0..1 for toHex, e.g. "#336699" gives "#CC9966".
		return toHex((255 - rgb[0]) / 255.0, (255 - rgb[1]) / 255.0, (255 - rgb[2]) / 255.0);
	}

	private static double hueToRgb(double p, double q, double t) {
		if (t < 0) {
			t += 1;
		}
		if (t > 1) {
			t -= 1;
		}
		if (t < 1.0 / 6) {
			return p + (q - p) * 6 * t;
		}
		if (t < 1.0 / 2) {
			return q;
		}
		if (t < 2.0 / 3) {
			return p + (q - p) * (2.0 / 3 - t) * 6;
		}
		return p;
	}

	private static String toHex(double r, double g, double b) {
		return "#" + twoDigits(r) + twoDigits(g) + twoDigits(b);
	}

	private static String twoDigits(double component) {
		// Rounds to 0..255 and clamps any overshoot, then pads to two upper-case digits.
		int value = (int) Math.round(component * 255);
		value = Math.max(0, Math.min(255, value));
		String hex = Integer.toHexString(value).toUpperCase();
		return hex.length() == 1 ? "0" + hex : hex;
	}

	private static int[] parse(String color) {
		if (color == null) {
			return null;
		}
		String hex = color.trim();
		// A leading "#" skips the name lookup; a three-digit value has each digit doubled, e.g.
		// "f80" becomes "ff8800".
		if (hex.startsWith("#")) {
			hex = hex.substring(1);
		} else if (NAMED_COLORS.containsKey(hex.toLowerCase())) {
			hex = NAMED_COLORS.get(hex.toLowerCase());
		}
		if (hex.length() == 3) {
			hex = "" + hex.charAt(0) + hex.charAt(0) + hex.charAt(1) + hex.charAt(1) + hex.charAt(2) + hex.charAt(2);
		}
		if (hex.length() != 6) {
			return null;
		}
		// Non-hex digits make parseInt fail, and the color then counts as unknown.
		try {
			return new int[] { Integer.parseInt(hex.substring(0, 2), 16), Integer.parseInt(hex.substring(2, 4), 16),
					Integer.parseInt(hex.substring(4, 6), 16) };
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
