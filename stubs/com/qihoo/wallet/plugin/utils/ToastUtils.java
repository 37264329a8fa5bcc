/*
 * Stand-in for the host's toast helper (the host's plug-in API can't be had).
 */
package com.qihoo.wallet.plugin.utils;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {
    private ToastUtils() {
    }

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
