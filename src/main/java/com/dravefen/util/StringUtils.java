package com.dravefen.util;

public class StringUtils {

	private StringUtils() {
	}

	/**
	 * Pads str on the left with pad until it is size characters long, e.g. ("7", 3, "0") gives
	 * "007". A string of size characters or more is returned as it is.
	 */
	public static String leftPad(String str, int size, String pad) {
		StringBuffer buffer = new StringBuffer(str);
		while (buffer.length() < size) {
			buffer.insert(0, pad);
		}
		return buffer.toString();
	}
}
