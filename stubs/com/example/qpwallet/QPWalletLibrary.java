/*
 * Stand-in for libqpwallet, the wallet's native crypto library, which can't be had. Under
 * Robolectric (robolectric.properties names it among the shadows) it takes the place of
 * QPWalletUtil's native methods with its own scheme: AES with a key made from the caller's
 * password, DES and a signature with this stand-in's own key. The stand-in server uses the same
 * static helpers to read and answer what the wallet sends; it is no copy of the real library.
 */
package com.example.qpwallet;

import android.content.Context;

import com.valvifen.wallet.util.QPWalletUtil;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(QPWalletUtil.class)
public class QPWalletLibrary {
    private static final String OWN_KEY = "qpwallet stand-in key";

    @Implementation
    protected static byte[] getAesSign(String rawSign, String signKey) {
        return aes(Cipher.ENCRYPT_MODE, rawSign.getBytes(StandardCharsets.UTF_8), signKey);
    }

    @Implementation
    protected static byte[] getDeAesSign(Context context, byte[] encrypt, String password) {
        return aes(Cipher.DECRYPT_MODE, encrypt, password);
    }

    @Implementation
    protected static byte[] getDesSign(String rawSign) {
        return des(Cipher.ENCRYPT_MODE, rawSign.getBytes(StandardCharsets.UTF_8));
    }

    @Implementation
    protected static String getSign(Context context, String text) {
        return sign(text);
    }

    /** AES with the MD5 of the password as its key; null when the data doesn't open with it. */
    public static byte[] aes(int mode, byte[] data, String password) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(md5(password.getBytes(StandardCharsets.UTF_8)), "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }

    /** DES with this stand-in's own key. */
    public static byte[] des(int mode, byte[] data) {
        try {
            byte[] key = new byte[8];
            System.arraycopy(md5(OWN_KEY.getBytes(StandardCharsets.UTF_8)), 0, key, 0, 8);
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, "DES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }

    /** The MD5, in lower-case hex, of the text followed by this stand-in's own key. */
    public static String sign(String text) {
        return String.format("%032x", new BigInteger(1, md5((text + OWN_KEY).getBytes(StandardCharsets.UTF_8))));
    }

    private static byte[] md5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
