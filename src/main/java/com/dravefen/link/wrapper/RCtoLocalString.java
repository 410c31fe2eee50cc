package com.dravefen.link.wrapper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

class RCtoLocalString {
	/**
	 * Writes every public int constant of ILinkHelperRC as a "value=name" line
	 * into ./src/main/resources/com/dravefen/link/wrapper/LocalStrings.properties.
	 */

	public static void main(final String[] args) throws IllegalArgumentException, IllegalAccessException, IOException {
		final Class rcClz = ILinkHelperRC.class;
		final Field[] fields = rcClz.getFields();
		final FileOutputStream fos = new FileOutputStream("./src/main/resources/com/dravefen/link/wrapper/LocalStrings.properties",
				false);
		for (int i = 0; i < fields.length; i++) {
			final String name = fields[i].getName();
			// getInt(null) needs every public field to be static and int-compatible; any other
			// field stops the run with an exception.
			final int value = fields[i].getInt(null);
			final String data = (new StringBuffer()).append(value).append("=").append(name).toString();
			System.out.println(data);
			fos.write(data.getBytes());
			fos.write("\r\n".getBytes());
		}
		fos.close();

		System.out.println("Success");
	}

}
