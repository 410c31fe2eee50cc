package com.dravefen.util.io;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;

/**
 * A byte array stream that reads the big-endian ints MIByteArrayOutputStream writes.
 */
public class MIByteArrayInputStream extends ByteArrayInputStream {

	public MIByteArrayInputStream(byte[] buf) {
		super(buf);
	}

	/**
	 * Reads 4 bytes as a big-endian int. Fewer than 4 bytes left gives EOFException.
	 */
	public int readInt() throws IOException {
		if (available() < 4) {
			throw new EOFException("fewer than 4 bytes left");
		}
		return (read() << 24) | (read() << 16) | (read() << 8) | read();
	}
}
