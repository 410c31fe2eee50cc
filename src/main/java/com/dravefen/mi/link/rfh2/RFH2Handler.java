/*
 * Parses a byte buffer that may start with an MQRFH2 header into fixed header fields, a list of
 * name/value strings and the payload after the header. setData does the parsing and overwrites
 * this state, the getters read it back, and getProperty reads fixed fields by name through
 * reflection. Byte order is taken from the version field: if it matches 2 only after swapping,
 * every later integer is swapped too. A buffer with no valid header, or one that fails to read, is
 * kept whole as the payload.
 */
package com.dravefen.mi.link.rfh2;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

public class RFH2Handler {

    private byte[] StructId 		= new byte[4];

    private int Version;

    private int StructLength;

    private int Encoding;

    private int CodedCharSetId;

    private byte[] Format 			= new byte[8];

    private int Flags;

    private int NameValueCCSID;

    private static final byte[] MQRFH_STRUC_ID = { 'R', 'F', 'H', ' ' }; // MQRFH_STRUC_ID
    // -- hardcoded MQ constants ------------------------------------------------------------------
	private static final int MQRFH_VERSION_2 		= 2;	// Version 2 MQ Message Format Header structure
	private static final int MQRFH_STRUC_LENGTH_FIXED_2 	= 36;	// Length of fixed part of MQRFH2 structure
    
    // Encoding used to decode the name/value data of the MQRFH Header
    private static final String RFH_HEADER_ENCODING = System.getProperty("rfh2handler.encoding", "UTF-8"); 

    /**
     * Decoded name/value strings, cleared at the start of each setData call.
     */
    private ArrayList name_value	= null;
    private String data 			= null;
    private byte[] bytesData 		= null;

    public RFH2Handler () {
        name_value = new ArrayList();
    }

    public void setData (byte[] data) {
        DataInputStream input = null;
        boolean needSwap = false;
        int length = 0;
        int total = 0;

        try {
            this.name_value.clear();
            input = new DataInputStream( new ByteArrayInputStream( data));

            //MQBYTE4
            input.read( StructId);

            // Without the "RFH " marker the whole buffer becomes the payload, and the header
            // fields keep their earlier values.
            if (!Arrays.equals( StructId, MQRFH_STRUC_ID)) {
                //ヘッダーがない場合
                this.data = new String( data);
                bytesData = data;
                return;
            }

            Version = input.readInt();
            // DataInputStream reads big-endian, so the little-endian bytes 02 00 00 00 come back
            // as 0x02000000 and equal 2 only after swapping.
            if (Version != MQRFH_VERSION_2) {
                // これ以降のデータをEndianが変換されたものとみなす
                Version = Swapper.swap( Version);
                if (Version != MQRFH_VERSION_2) {
                    //想定外のヘッダーの場合
                    this.data = new String( data);
                    bytesData = data;
                    return;
                }

                // swap required
                needSwap = true;
            }

            StructLength = needSwap ? Swapper.swap( input.readInt()) : input.readInt();
            // StructLength covers the whole header, name/value entries included, so it must be at
            // least the 36 fixed bytes and must fit inside the buffer.
            if (StructLength < MQRFH_STRUC_LENGTH_FIXED_2 || StructLength > data.length) {
                //想定外のヘッダーの場合
                this.data = new String( data);
                bytesData = data;
                return;
            }
            Encoding = needSwap ? Swapper.swap( input.readInt()) : input.readInt();
            CodedCharSetId = needSwap ? Swapper.swap( input.readInt()) : input.readInt();

            //MQCHAR8
            input.read( Format);

            Flags= needSwap ? Swapper.swap( input.readInt()) : input.readInt();
            NameValueCCSID= needSwap ? Swapper.swap( input.readInt()) : input.readInt();

            // name/value の読み込み
            while (StructLength > MQRFH_STRUC_LENGTH_FIXED_2 + total) {
                // Each entry is a 4-byte length followed by that many bytes, and total counts
                // both; for example, StructLength 56 holds one 16-byte entry (36+4+16).
                length = needSwap ? Swapper.swap( input.readInt()) : input.readInt();
                if (length < 0 || length > StructLength) {
                    //異常データ
                    break;
                }
                byte[] name_value = new byte[length];
                input.read( name_value);
                this.name_value.add( new String( name_value, RFH_HEADER_ENCODING));
                total = total + length + 4;
            }

            //dataのセット
            byte[] temp = new byte[data.length - StructLength];
            // The payload is everything after StructLength bytes, decoded with the platform
            // default charset.
            input.read( temp);
            this.data = new String( temp);
            bytesData = temp;

        } catch (IOException ie) {
            // Entries added before the failure stay in the list.
            this.data = new String(data);
            bytesData = data;
        }
    }

    public int getNameValueCount() {
        return name_value.size();
    }

    public String getNameValue( int index) {
        return (String)name_value.get(index);
    }

    public String getData() {
        return data;
    }

    public byte[] getByteData() {
        return bytesData;
    }

    /**
     * An int field comes back as decimal text and a byte array field as text, so "Version" gives
     * "2". An unknown name gives an empty string, and a field of any other type gives null.
     */
    public String getProperty( String name) {
        String ret_val = null;

        Class clazz = this.getClass();
        Field field = null;
        try {
            field = clazz.getDeclaredField( name);
            Class type = field.getType();
            if (type.getName().equals( "int")) {
                ret_val = Integer.toString(field.getInt( this));
            } else if (type.getName().equals( "[B")) {
                ret_val = new String((byte[])field.get( this));
            }
        } catch ( NoSuchFieldException nsfe) {
            ret_val = "";
        } catch ( SecurityException se) {
            ret_val = "";
        } catch ( IllegalAccessException iae) {
            ret_val = "";
        }

        return ret_val;
    }


}
