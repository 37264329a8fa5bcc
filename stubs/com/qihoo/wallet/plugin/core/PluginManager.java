/*
 * Stand-in for the host's plug-in manager (the host's plug-in API can't be had).
 */
package com.qihoo.wallet.plugin.core;

import com.qihoo.wallet.QPWalletPlugin;

public final class PluginManager {
    private PluginManager() {
    }

    /** The package name of the host app that loaded the plug-in. */
    public static String getApp() {
        return QPWalletPlugin.getApplicationContext().getPackageName();
    }
}
