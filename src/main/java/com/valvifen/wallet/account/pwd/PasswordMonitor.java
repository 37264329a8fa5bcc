/*
 * Broadcast receiver that shows the msg extra of an incoming intent as a short toast, as long as
 * the fragment it was created with is still reachable. Empty messages are ignored.
 */
package com.valvifen.wallet.account.pwd;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.valvifen.wallet.BaseFragment;

import java.lang.ref.WeakReference;

public class PasswordMonitor extends BroadcastReceiver {

    private WeakReference fragmentRef;

    public PasswordMonitor(final BaseFragment fragment) {
        this.fragmentRef = new WeakReference<BaseFragment>(fragment);
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final BaseFragment fragment = (BaseFragment) this.fragmentRef.get();
        // Once the fragment has been garbage-collected, broadcasts are dropped silently.
        if (fragment == null) {
            return;
        }
        final String msg = intent.getStringExtra("msg");
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
