/*
 * Static byte helpers: hex text to and from bytes, integers to and from bytes or boxed-Byte lists,
 * a prefix compare and 64-byte chunking. Hex output uses uppercase digits from HEX_CHARS, and hex
 * input is uppercased first. The two-byte helpers use big-endian order, while intToBytes writes
 * four bytes little-endian.
 */
package com.alverio.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * byte字节与其它数据和文本的工具函数类。
 */
public final class ByteUtil {
	private static final byte[] HEX_CHARS = { '0', '1', '2', '3', '4', '5', '6',
			'7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

	/**
	 * Reads only the first two bytes as unsigned big-endian, giving 0 to 65535; {0x12, 0xFE} gives
	 * 4862. Fewer than two bytes throws.
	 */
	public static int bytesToInt(byte[] _src) {
		int iByLen = 2;
		int iRet = 0;

		int iLocPos = 0;
		for (int i = 0; i < iByLen; ++i) {
			iLocPos = (int) _src[(iByLen - 1) - i];
			if (iLocPos < 0) {
				iLocPos += (int) Math.pow(2, 8);
			}

			iLocPos <<= (i * 8);
			iRet += iLocPos;
		}

		return iRet;
	}

	/**
	 * 将字节组转换为字符串以显示16进制效果。
	 *
	 * @param src
	 *            -- 字节数组
	 * @param length
	 *            -- 字节数
	 * @return 字符串
	 */
	public static String toHex(byte[] src, int length) {
		// Stops after length bytes, so a longer src is truncated; {0x0A, 0xFF} with length 2 gives
		// "0AFF".
		byte[] bytes = new byte[length * 2];
		int index = 0;
		int offset = 0;

		for (byte b : src) {
			if (index >= length)
				break;

			index++;

			// clear sign and get higher 4 bits
			int temp = b & 0xff;
			bytes[offset++] = HEX_CHARS[temp >>> 4];
			// get lower 4 bits
			bytes[offset++] = HEX_CHARS[temp & 0xf];
		}

		return new String(bytes);
	}
	
	/**
	 * 前缀是否匹配
	 * @return 前iLength个字节（不超过较短数组的长度）全部相同时为true
	 */
	public static boolean prefixMatches(byte[] arg1, byte[] arg2, int iLength) {
		boolean bRet = true;
		// 逐字节比较，出现不一致则返回false
		int iLocLength = iLength;
    	// The limit is the shorter array's length, then iLength if smaller, so indexes stay in
    	// bounds; a limit of zero or below returns true.
    	if ( arg1.length < arg2.length )
    		iLocLength = arg1.length;
    	else
    		iLocLength = arg2.length;
		
    	if ( iLength < iLocLength )
    		iLocLength = iLength;
    			
		for (int i = 0; i < iLocLength; i++) {
			if (arg1[i] != arg2[i]) {
				bRet = false;
				break;
			}
			else
				bRet = true;
		}

		return bRet;
	}

	public static byte[] intToBytes (int value) {
		byte[ ]  src = new byte[4] ;//二进制字节数组
		for ( int  i= 0; i<src.length; i++) {
		   // Least significant byte first, e.g. 0x01020304 gives {0x04, 0x03, 0x02, 0x01}.
		   src[i] = (new Integer(value & 0xFF).byteValue()) ;
		   value = value>> 8 ;
		}
		return src;
	}

	/**
	 * 字符串转字节组
	 * @param source -- 原始的字符串
	 * @return 字节组
	 */
	public static byte[] hexToBytes(String source) {
		String upper = source.toUpperCase(Locale.US);
	    char[] hex = upper.toCharArray();
	    
	    // An odd length ignores the last character, and any non-hex character returns an empty
	    // array rather than a partial one; "0a1F" gives {0x0A, 0x1F}.
	    byte[] bytes = new byte[upper.length() / 2];
	    for (int i = 0; i < bytes.length; i++) {
	    	int temp = "0123456789ABCDEF".indexOf(hex[i * 2]);
	    	if (-1 == temp) {
	    		bytes = new byte[0];
	    		break;
	    	}
	    	
	    	temp <<= 4;
	        int low = "0123456789ABCDEF".indexOf(hex[i * 2 + 1]);
	        if (-1 == low) {
	        	bytes = new byte[0];
	    		break;
	        }
	        temp += low;
	    	
	        bytes[i] = (byte) temp;
	    }
	    
	    return bytes;
	}
	
	public static byte[] listToBytes(List list)
	{
		int iLen = list.size();
		byte[] bRet = new byte [iLen];
		for (int i = 0; i < iLen; i++)
		{
			// Each element must be a Byte; the cast unboxes it, and other types throw
			// ClassCastException.
			bRet[i] = (byte) list.get(i);
		}
		
	  return bRet;
	}
	
	/**
	 * 将前两个字节倒序后转为列表。
	 */
	public static ArrayList reversedBytesToList(byte[] value) {
		ArrayList bytes = new ArrayList();
	    byte[] reversed = new byte[2];
	    for(int i = 0; i < 2; i++){
	    	// Only value[0] and value[1] are read and returned swapped, so {0x01, 0x02} gives
	    	// [0x02, 0x01].
	    	reversed[1-i] = value[i];
	    }
	    for (int i = 0; i < 2; i++)
	    	bytes.add(new Byte(reversed[i]));

	    return bytes;
	}
	
	public static ArrayList intToByteList (int value) {
		ArrayList list = new ArrayList () ;
		int nData = value;
		for (int i = 0; i<2; i++) {
		   int iloc = 2 - i - 1 ;
		   // Emits the low 16 bits high byte first: 0x1234 gives [0x12, 0x34], and higher bits are
		   // dropped.
		   int locData = nData>>iloc * 8 ;
		   locData = (byte)locData;
		   list.add((byte)locData);
		}
		return list;
	}
	
	public static  short bytesToShort(byte[] v){
        // Big-endian like bytesToInt but signed: {0xFF, 0xFE} gives -2.
        return  (short)(    (v[1] & 0xff) |
                            (v[0] & 0xff) << 8 );
	}
	public static ArrayList bytesToList(byte[] bytes)
	{
		// Null input returns null, not an empty list.
		if ( null == bytes )
			return null;
		
		ArrayList list = new ArrayList();
		
		for (int i = 0; i < bytes.length; i++)
	    {
	    	list.add(bytes[i]);
	    }
		return list;
	}

	/**
	 * 将字节组按卡一次处理的长度（64字节）切分。
	 *
	 * @param source -- 原始字节组
	 * @return 依次的各段，空字节组时为空列表
	 */
	public static ArrayList<byte[]> split(byte[] source) {
		ArrayList<byte[]> parts = new ArrayList<byte[]>();
		for (int i = 0; i < source.length; i += 64) {
			// The last chunk holds the remainder: 130 bytes give chunks of 64, 64 and 2.
			int n = Math.min(64, source.length - i);
			byte[] part = new byte[n];
			System.arraycopy(source, i, part, 0, n);
			parts.add(part);
		}
		return parts;
	}
}
