/*
 * Tests RFH2Handler.setData on a hand-built little-endian RFH2 header with an mcd folder and a
 * UTF-8 usr folder, and on a body with no header, which is taken as all data.
 */
package com.dravefen.mi.link.rfh2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import junit.framework.TestCase;

public class RFH2HandlerTest extends TestCase {

	public void testLittleEndianHeader() {
		byte[] mcd = "<mcd></mcd>".getBytes();
		byte[] usr = "<usr>한글</usr>".getBytes(java.nio.charset.StandardCharsets.UTF_8);
		byte[] data = {1, 2, 3};
		// The fixed header is 36 bytes, and each folder adds a 4-byte length and its bytes:
		// 36+4+11+4+17 gives 72 here, since the Hangul makes usr 17 UTF-8 bytes.
		int length = 36 + 4 + mcd.length + 4 + usr.length;
		ByteBuffer body = ByteBuffer.allocate(length + data.length).order(ByteOrder.LITTLE_ENDIAN);
		body.put("RFH ".getBytes()).putInt(2).putInt(length).putInt(546).putInt(-2);
		body.put("MQSTR   ".getBytes()).putInt(0).putInt(1208);
		body.putInt(mcd.length).put(mcd).putInt(usr.length).put(usr).put(data);

		RFH2Handler handler = new RFH2Handler();
		handler.setData(body.array());
		assertEquals("2", handler.getProperty("Version"));
		assertEquals(2, handler.getNameValueCount());
		assertEquals("<usr>한글</usr>", handler.getNameValue(1));
		assertTrue(Arrays.equals(data, handler.getByteData()));
	}

	public void testBodyWithoutHeaderIsAllData() {
		RFH2Handler handler = new RFH2Handler();
		handler.setData("PLAIN DATA".getBytes());
		assertEquals(0, handler.getNameValueCount());
		assertEquals("PLAIN DATA", handler.getData());
	}
}
