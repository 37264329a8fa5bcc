/*
 * Turns a string into a lowercase 32-character hex MD5 of a one-byte-per-character form of it,
 * namely the low byte of each UTF-16LE code unit. Any exception, including a null argument, is
 * logged and gives "".
 */
package com.valvifen.wallet.util;

import com.garvotor.framework.Logger;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * 密码hasher
 */
public final class PasswordHasher {
    public static String hash(final String value) {
        try {
            int len = value.length();
            // UTF-16LE writes no byte order mark and puts the low byte first, so even indices hold
            // the low bytes. For example, "A1" gives 41 00 31 00 and then ascii {0x41, 0x31}.
            byte[] data = value.getBytes("UTF-16LE");
            byte[] ascii = new byte[len];
            int count = 0;
            for (int i = 0; i < data.length; i += 2) {
                // 只取每个字符的低八位（实际上低8位数据，高8位都是0x00，偶数；除了全角下的"　",值为3000）
                if (data[i] == (byte) 0xff || data[i] == (byte) 0xfe) {
                    continue;
                } else {
                    ascii[count++] = data[i];
                    // count reaches len only when nothing was skipped, so this just stops at the
                    // last character.
                    if (count == len) {
                        break;
                    }
                }
            }

            char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(ascii);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The mask is needed because a negative byte is sign-extended before the shift.
                // For example, 0xA7 gives 'a' then '7'.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            Logger.error("QftJSMD5Util", "getMD5Str", e);
        }
        return "";
    }
    
    private static String bytesToHex(byte[] bytes) {
        if (bytes == null || bytes.length == 0)
            return "";
        byte[] zero = new byte[bytes.length * 2];
        for (int i = 0; i < zero.length; i++) {
            zero[i] = (byte) '0';
        }
        byte[] newBytes = new byte[bytes.length + 1];
        newBytes[0] = 0x00;
        System.arraycopy(bytes, 0, newBytes, 1, bytes.length);
        byte[] src = new BigInteger(newBytes).toString(16).getBytes();
        System.arraycopy(src, 0, zero, zero.length - src.length, src.length);
        return new String(zero);
    }

}
