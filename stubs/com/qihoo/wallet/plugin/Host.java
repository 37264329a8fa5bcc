/*
 * Stand-in for the host's launcher (the host's plug-in API can't be had): it starts the given
 * host activity with the fragment class name, its arguments and the plug-in tag in the intent.
 */
package com.qihoo.wallet.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.qihoo.wallet.support.v4.app.Fragment;

public final class Host {
    public static final String EXTRA_FRAGMENT = "host.fragment";
    public static final String EXTRA_ARGUMENTS = "key.args";
    public static final String EXTRA_PLUGIN_TAG = "host.plugin_tag";
    /** The request code of launchResult when the caller gives none. */
    public static final int DEFAULT_REQUEST_CODE = 1;

    private Host() {
    }

    private static Intent buildIntent(Context context, Class<?> target, String tag,
                                      String fragmentClassName, Bundle args) {
        Intent intent = new Intent(context, target);
        intent.putExtra(EXTRA_PLUGIN_TAG, tag);
        intent.putExtra(EXTRA_FRAGMENT, fragmentClassName);
        intent.putExtra(EXTRA_ARGUMENTS, args != null ? args : new Bundle());
        return intent;
    }

    public static void launch(Context context, Class<?> target, String tag, String fragmentClassName, Bundle args) {
        Intent intent = buildIntent(context, target, tag, fragmentClassName, args);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launch(Fragment fragment, Class<?> target, String tag, String fragmentClassName, Bundle args) {
        fragment.startActivity(buildIntent(fragment.getActivity(), target, tag, fragmentClassName, args));
    }

    public static void launch(Fragment fragment, Class<?> target, String tag, String fragmentClassName, Bundle args,
                              int requestCode) {
        launchResult(fragment, target, tag, fragmentClassName, args, requestCode);
    }

    public static void launchResult(Fragment fragment, Class<?> target, String tag, String fragmentClassName,
                                    Bundle args) {
        launchResult(fragment, target, tag, fragmentClassName, args, DEFAULT_REQUEST_CODE);
    }

    public static void launchResult(Fragment fragment, Class<?> target, String tag, String fragmentClassName,
                                    Bundle args, int requestCode) {
        fragment.startActivityForResult(buildIntent(fragment.getActivity(), target, tag, fragmentClassName, args),
                requestCode);
    }
}
