package com.velvilia.content.shared;

/**
 * Generates unique identifiers (random UUIDs, version 4, in the usual 8-4-4-4-12 hex form).
 * Used on the client and on the server, so it uses only GWT-translatable code (Math.random).
 */
public class GUID {

	private static final char[] HEX = "0123456789abcdef".toCharArray();

	private GUID() {
	}

	/**
	 * @return a new unique identifier, e.g. "3f2b8c1e-9a7d-4c21-b5e0-6d1f2a3b4c5d"
	 */
	public static String get() {
		char[] result = new char[36];
		for (int i = 0; i < 36; i++) {
			if (i == 8 || i == 13 || i == 18 || i == 23) {
				result[i] = '-';
			} else if (i == 14) {
				result[i] = '4';
			} else {
				int random = (int) (Math.random() * 16);
				if (i == 19) {
					random = (random & 0x3) | 0x8;
				}
				result[i] = HEX[random];
			}
		}
		return new String(result);
	}
}
