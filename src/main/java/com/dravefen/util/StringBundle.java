package com.dravefen.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Texts of one package, read from the LocalStrings.properties that lies beside its classes.
 */
public class StringBundle {

	private Properties m_strings = new Properties();

	private StringBundle() {
	}

	/**
	 * The bundle of the package of the given class. A package without LocalStrings.properties
	 * gives an empty bundle.
	 */
	public static StringBundle getBundle(Class clazz) {
		StringBundle bundle = new StringBundle();
		InputStream in = clazz.getResourceAsStream("LocalStrings.properties");
		if (in != null) {
			try {
				bundle.m_strings.load(in);
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bundle;
	}

	/**
	 * The text under key, or the key itself when the bundle has no such text.
	 */
	public String getString(String key) {
		return m_strings.getProperty(key, key);
	}
}
