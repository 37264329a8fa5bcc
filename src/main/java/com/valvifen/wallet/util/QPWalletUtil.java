/*
 * Java front for native routines in library "qpwallet": each wrapper loads the library on first
 * use and then calls its native counterpart. A failed load is only logged, and only in debug
 * builds. libraryLoaded stays false, so the next call retries, and the native call itself then
 * throws UnsatisfiedLinkError. getDesSign and getSign are public and skip loadLibrary when called
 * directly.
 */
package com.valvifen.wallet.util;

import android.content.Context;

import com.garvotor.framework.Logger;

/**
 * java层本地加解密中间层
 */
public class QPWalletUtil {
    /** 本地库是否已加载 */
    private static boolean libraryLoaded = false;
    
    
    /**
     * Synchronized on the class, so concurrent first calls load the library once.
     */
    private static synchronized void loadLibrary() {
        if (!libraryLoaded) {
            try {
                System.loadLibrary("qpwallet");
                libraryLoaded = true;
            } catch (Throwable ex) {
                if (Logger.DEBUG){
                    Logger.writeCrashLog("load libqpwallet.so failure : " + ex.getMessage());
                }
            }
        }
    }

    public static byte[] encrypt(String rawSign, String signKey){
    	loadLibrary();
    	return getAesSign(rawSign, signKey);
    }
    
    public static byte[] decrypt(Context context, byte[] data, String password){
    	loadLibrary();
    	return getDeAesSign(context, data, password);
    }
    
    public static byte[] encrypt(String rawSign){
    	loadLibrary();
    	return getDesSign(rawSign);
    }
    
    public static String sign(Context context, String text) {
    	loadLibrary();
    	return getSign(context, text);
    }

    

    
    public static native byte[] getDesSign(String rawSign);
    private static native byte[] getAesSign(String rawSign, String signKey);
    private static native byte[] getDeAesSign(Context context, byte[] encrypt, String password);
    public static native String getSign(Context context, String text);
}
