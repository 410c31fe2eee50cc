package com.dravefen.util.io;

import java.io.ByteArrayOutputStream;

/**
 * A byte array stream with the writers that an RFH2 header needs. toByteArray stays valid after
 * close.
 */
public class MIByteArrayOutputStream extends ByteArrayOutputStream {

	public MIByteArrayOutputStream(int size) {
		super(size);
	}

	/**
	 * Writes v as 4 bytes, big-endian, as DataInputStream.readInt reads it.
	 */
	public void writeInt(int v) {
		write((v >>> 24) & 0xFF);
		write((v >>> 16) & 0xFF);
		write((v >>> 8) & 0xFF);
		write(v & 0xFF);
	}

	/**
	 * Writes exactly n bytes: those of str, cut at n or padded with spaces up to n.
	 */
	public void writeFixedString(String str, int n) {
		byte[] bytes = str.getBytes();
		for (int i = 0; i < n; i++) {
			write(i < bytes.length ? bytes[i] : ' ');
		}
	}
}
