package com.velvilia.content.client.utils;

/**
 * The colors of the page-template slots, chosen by the color index of a page template element.
 */
public class ArrayOfColors {

	/**
	 * A named color with its hexadecimal RGB value (without "#").
	 */
	public static class Color {

		private final String colorName;

		private final String colorHex;

		public Color(String colorName, String colorHex) {
			this.colorName = colorName;
			this.colorHex = colorHex;
		}

		public String getColorName() {
			return colorName;
		}

		public String getColorHex() {
			return colorHex;
		}
	}

	private static final Color[] COLORS = {
		new Color("LightBlue", "ADD8E6"),
		new Color("LightGreen", "90EE90"),
		new Color("LightPink", "FFB6C1"),
		new Color("Khaki", "F0E68C"),
		new Color("Plum", "DDA0DD"),
		new Color("LightSalmon", "FFA07A"),
		new Color("PaleTurquoise", "AFEEEE"),
		new Color("Wheat", "F5DEB3"),
		new Color("LightSteelBlue", "B0C4DE"),
		new Color("Thistle", "D8BFD8"),
		new Color("PaleGreen", "98FB98"),
		new Color("LightCoral", "F08080")
	};

	private ArrayOfColors() {
	}

	/**
	 * @return the color of the index (the colors repeat), null for a negative index
	 */
	public static Color getColor(int index) {
		if (index < 0) {
			return null;
		}
		return COLORS[index % COLORS.length];
	}
}
