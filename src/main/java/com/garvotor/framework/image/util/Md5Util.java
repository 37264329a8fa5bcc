/*
 * Turns a string into its MD5 digest written as 32 uppercase hexadecimal characters, which
 * DefaultDiskCache uses as a cache file name.
 */
package com.garvotor.framework.image.util;

import java.security.MessageDigest;

public final class Md5Util {
    /**
     * 将指定字符串加密成MD5编码
     *
     * @param str 要加密的字符串（不能为null）
     * @return 加密后的字符串
     * @throws NullPointerException
     *         当{@code str == null}
     */
    public static String md5(String str) {
        if (str == null) {
            throw new NullPointerException();
        }
        char[] hexChar = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        String result = null;
        try {
            // getBytes uses the platform default charset, so non-ASCII input hashes according to
            // that encoding.
            byte[] strTemp = str.getBytes();
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);
            byte[] bs = mdTemp.digest();
            int j = bs.length;
            char[] c = new char[j * 2];
            int k = 0;
            for (byte b : bs) {
                // The byte is sign-extended to int, but >>> 4 followed by & 0xf keeps just the
                // high nibble; e.g. 0xA5 (-91) gives A, then 5.
                c[k++] = hexChar[b >>> 4 & 0xf];
                c[k++] = hexChar[b & 0xf];
            }
            result = new String(c);
        } catch (Exception e) {
            // A missing MD5 provider returns null instead of throwing.
            result = null;
        }
        return result;
    }

}
