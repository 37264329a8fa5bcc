/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding, using the seed's bytes as
 * both the key and the IV, and carries ciphertext as Base64 text. The public encrypt and decrypt
 * return "" for empty input, convert text with the platform default charset and delegate to the
 * private byte helpers. Those helpers turn every exception into null. encrypt passes that null on
 * to Base64Util.encode, while decrypt returns its input unchanged.
 */
package com.valvifen.wallet.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.garvotor.framework.util.Base64Util;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Des加密
 */
public final class AesUtil {

    public static String encrypt(final String s, final String seed) {
        if (TextUtils.isEmpty(s) || TextUtils.isEmpty(seed)) {
            return "";
        }
        // Both text and seed use the platform default charset, so decrypt must run under the same
        // charset for the bytes to round-trip.
        byte[] encrypted = AesUtil.encryptBytes(s.getBytes(), seed.getBytes());
        String result = Base64Util.encode(encrypted);
        return result;
    }

    @SuppressLint("TrulyRandom")
    private static byte[] encryptBytes(final byte[] s, final byte[] seed) {
        byte[] encrypted = null;
        try {
            if (s != null && s.length > 0) {
                // DES in CBC mode needs an 8-byte IV, so a seed whose bytes are not exactly 8 long
                // makes init throw, and the method returns null.
                IvParameterSpec iv = new IvParameterSpec(seed);
                SecretKeySpec key = new SecretKeySpec(seed, "DES");
                Cipher des = Cipher.getInstance("DES/CBC/PKCS5Padding");
                des.init(Cipher.ENCRYPT_MODE, key, iv);
                encrypted = des.doFinal(s);
            }
        } catch (Exception e) {
            encrypted = null;
        }
        return encrypted;
    }

    
    public static String decrypt(final String s, final String seed) {
        if (TextUtils.isEmpty(s) || TextUtils.isEmpty(seed)) {
            return "";
        }
        // The input must be Base64 of a ciphertext made with the same seed; a wrong seed usually
        // fails padding and takes the fallback below.
        byte[] data = Base64Util.decode(s);

        byte[] encrypted = AesUtil.decryptBytes(data, seed.getBytes());
        if (encrypted != null) {
            return new String(encrypted);
        } else {
            // 解密失败时原样返回
            return s;
        }
    }

    private static byte[] decryptBytes(final byte[] s, final byte[] seed) {
        byte[] encrypted = null;
        try {
            if (s != null && s.length > 0) {
                IvParameterSpec iv = new IvParameterSpec(seed);
                SecretKeySpec key = new SecretKeySpec(seed, "DES");
                Cipher des = Cipher.getInstance("DES/CBC/PKCS5Padding");
                des.init(Cipher.DECRYPT_MODE, key, iv);
                encrypted = des.doFinal(s);
            }
        } catch (Exception e) {
            // Any failure, such as bad padding from a wrong seed, ends here as null rather than
            // propagating.
            encrypted = null;
        }
        return encrypted;
    }

}
