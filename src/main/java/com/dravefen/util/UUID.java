package com.dravefen.util;

/**
 * Unique strings, used as message ids.
 */
public class UUID {

	private UUID() {
	}

	/**
	 * A new unique string on every call: 32 hex digits of a random UUID.
	 */
	public static String next() {
		return java.util.UUID.randomUUID().toString().replace("-", "");
	}
}
