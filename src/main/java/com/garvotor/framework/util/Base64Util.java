package com.garvotor.framework.util;

import android.util.Base64;

/**
 * Base64编解码（标准字母表，编码结果不换行）
 */
public final class Base64Util {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * Characters outside the Base64 alphabet, such as line breaks, are skipped. Malformed input
     * throws IllegalArgumentException.
     */
    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
