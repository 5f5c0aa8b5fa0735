/*
 * Encodes text as Base64: the text is converted to UTF-8 bytes, and each three-byte group becomes
 * four alphabet characters, with "=" padding a short last group.
 */
package com.velvilia.content.client.utils;

/**
 * Base64 encoding on the client (the servlets decode it with java.util.Base64).
 */
public class Base64 {

	private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

	private Base64() {
	}

	/**
	 * @return the Base64 form of the UTF-8 bytes of the text
	 */
	public static String encode(String text) {
		if (text == null) {
			return null;
		}
		byte[] bytes = toUtf8(text);
		// Four characters per started three-byte group, e.g. 2 bytes give (2+2)/3*4 = 4.
		StringBuilder result = new StringBuilder((bytes.length + 2) / 3 * 4);
		for (int i = 0; i < bytes.length; i += 3) {
			int b0 = bytes[i] & 0xff;
			// Missing bytes count as zero and the checks below write "=" for them, so "Ma" (0x4D
			// 0x61) becomes "TWE=".
			int b1 = i + 1 < bytes.length ? bytes[i + 1] & 0xff : 0;
			int b2 = i + 2 < bytes.length ? bytes[i + 2] & 0xff : 0;
			result.append(ALPHABET[b0 >> 2]);
			result.append(ALPHABET[((b0 & 0x03) << 4) | (b1 >> 4)]);
			result.append(i + 1 < bytes.length ? ALPHABET[((b1 & 0x0f) << 2) | (b2 >> 6)] : '=');
			result.append(i + 2 < bytes.length ? ALPHABET[b2 & 0x3f] : '=');
		}
		return result.toString();
	}

	private static byte[] toUtf8(String text) {
		// One char never needs more than four bytes, so this buffer is large enough; only the used
		// length is copied out.
		byte[] buffer = new byte[text.length() * 4];
		int length = 0;
		for (int i = 0; i < text.length(); i++) {
			int codePoint = text.codePointAt(i);
			if (Character.isSupplementaryCodePoint(codePoint)) {
				// A supplementary code point spans two chars, so the low surrogate read with it is
				// skipped.
				i++;
			}
			if (codePoint < 0x80) {
				buffer[length++] = (byte) codePoint;
			} else if (codePoint < 0x800) {
				buffer[length++] = (byte) (0xc0 | (codePoint >> 6));
				buffer[length++] = (byte) (0x80 | (codePoint & 0x3f));
			} else if (codePoint < 0x10000) {
				buffer[length++] = (byte) (0xe0 | (codePoint >> 12));
				buffer[length++] = (byte) (0x80 | ((codePoint >> 6) & 0x3f));
				buffer[length++] = (byte) (0x80 | (codePoint & 0x3f));
			} else {
				buffer[length++] = (byte) (0xf0 | (codePoint >> 18));
				buffer[length++] = (byte) (0x80 | ((codePoint >> 12) & 0x3f));
				buffer[length++] = (byte) (0x80 | ((codePoint >> 6) & 0x3f));
				buffer[length++] = (byte) (0x80 | (codePoint & 0x3f));
			}
		}
		byte[] result = new byte[length];
		System.arraycopy(buffer, 0, result, 0, length);
		return result;
	}
}
