/*
 * Static helpers mirror a value's byte order. RFH2Handler uses the int form on header integers
 * after it finds a byte-order mismatch.
 */
package com.dravefen.mi.link.rfh2;

/**
 * Reverses the byte order (endianness) of short, int and long values.
 */
public class Swapper {

	public static short swap(short src) {
		short dst = 0;
		dst = (short)(  ( ( src & 0x000000FF ) << 8 ) | 
				( ( src & 0x0000FF00 ) >>> 8 ) );
		return dst;
	}

	/**
	 * Each byte is masked and moved to its mirror position, so 0x02000000 becomes 0x00000002. The
	 * unsigned shift stops sign extension of the top byte.
	 */
	public static int swap(int src) {
		int dst = 0;
		dst = ( ( src & 0x000000FF ) << 24 ) | 
		    ( ( src & 0x0000FF00 ) << 8 ) | 
		    ( ( src & 0x00FF0000 ) >>> 8 ) | 
		    ( ( src & 0xFF000000 ) >>> 24 );
		return dst;
	}

	/**
	 * Each byte is masked to eight bits after shifting, which drops sign-extended bits.
	 */
	public static long swap(long src) {
		long dst = 0;
		dst = ( ( src & 0x00000000000000ffL ) << 56 ) | 
		    ( ( ( src >>  8 ) & 0x00000000000000ffL ) << 48 ) | 
		    ( ( ( src >> 16 ) & 0x00000000000000ffL ) << 40 ) | 
		    ( ( ( src >> 24 ) & 0x00000000000000ffL ) << 32 ) | 
		    ( ( ( src >> 32 ) & 0x00000000000000ffL ) << 24 ) | 
		    ( ( ( src >> 40 ) & 0x00000000000000ffL ) << 16 ) | 
		    ( ( ( src >> 48 ) & 0x00000000000000ffL ) << 8  ) | 
		    ( ( ( src >> 56 ) & 0x00000000000000ffL ) );
		return dst;
	}
	
	
}
