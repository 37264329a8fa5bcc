/*
 * Stand-in for the host app's plug-in entry (the host's plug-in API can't be had): it holds the
 * callback and the application context that the host installs, and its WX pay entries are a
 * billing stand-in that never pays by itself: each request is only recorded, and one that hands a
 * handler is answered as cancelled (what 300), or as paid (what 100) once a test's own call
 * (payNextWXPay) said that the user pays the next one.
 */
package com.qihoo.wallet;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

public final class QPWalletPlugin {
    private static QPWalletCallback walletCallback;
    private static Context applicationContext;
    /** The last WX pay request, "channel:params", for the host's own checks. */
    public static String lastWXPayRequest;
    private static boolean payNextWXPay;

    private QPWalletPlugin() {
    }

    /** What the host calls when it loads the plug-in. */
    public static void init(Context context, QPWalletCallback callback) {
        applicationContext = context.getApplicationContext();
        walletCallback = callback;
        lastWXPayRequest = null;
        payNextWXPay = false;
    }

    public static QPWalletCallback getWalletCallback() {
        return walletCallback;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    /** A test's own call: the user pays the next WX pay request that hands a handler. */
    public static void payNextWXPay() {
        payNextWXPay = true;
    }

    public static void WXPayByHeepay(Activity activity, String params) {
        lastWXPayRequest = "HEEPAY:" + params;
    }

    public static void WXPayByIApp(Activity activity, Handler handler, String appId, String params) {
        lastWXPayRequest = "IPAY:" + params;
        handler.sendEmptyMessage(payNextWXPay ? 100 : 300);
        payNextWXPay = false;
    }

    public static void WXPayByIPayNow(Activity activity, String params) {
        lastWXPayRequest = "NOW:" + params;
    }
}
