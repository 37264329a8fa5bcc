/*
 * Wraps Host.launch and Host.launchResult, passing the shared pluginTag into every call. Callers
 * supply only the context or fragment, an optional target class, the fragment class name and its
 * arguments. The variants without a target class use HostActivity.
 */
package com.valvifen.wallet;

import android.content.Context;
import android.os.Bundle;

import com.qihoo.wallet.plugin.Host;
import com.qihoo.wallet.plugin.HostActivity;
import com.qihoo.wallet.support.v4.app.Fragment;

public final class PluginLauncher {
    /**
     * pluginTag is a mutable public static, so reassigning it changes the tag for every later
     * launch by every caller.
     */
    public static String pluginTag = "WalletPlugin";

    public static void launch(Context context, String fragmentClassName, Bundle args) {
        Host.launch(context, HostActivity.class, pluginTag, fragmentClassName, args);
    }

    public static void launchClass(Context context, Class target, String fragmentClassName, Bundle args) {
        Host.launch(context, target, pluginTag, fragmentClassName, args);
    }

    public static void launchFromFragment(Fragment fragment, String fragmentClassName, Bundle args) {
        Host.launch(fragment, HostActivity.class, pluginTag, fragmentClassName, args);
    }

    public static void launchFragmentClass(Fragment fragment, Class target, String fragmentClassName, Bundle args) {
        Host.launch(fragment, target, pluginTag, fragmentClassName, args);
    }

    public static void launchForResult(Fragment fragment, Class target,
                                       String fragmentClassName, Bundle args) {
        // The request code here is fixed at 100. launchResultWithCode lets the caller choose the
        // code instead.
        Host.launch(fragment, target, pluginTag, fragmentClassName, args, 100);
    }

    public static void launchResult(Fragment fragment, Class target,
                                    String fragmentClassName, Bundle args) {
        Host.launchResult(fragment, target, pluginTag, fragmentClassName, args);
    }

    public static void launchResultWithCode(Fragment fragment, Class target,
                                            String fragmentClassName, Bundle args, int code) {
        Host.launchResult(fragment, target, pluginTag, fragmentClassName, args, code);
    }
}
