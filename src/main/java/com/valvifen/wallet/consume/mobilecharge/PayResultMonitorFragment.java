/*
 * Base fragment that listens on the host activity for a pay-result broadcast whose action is the
 * given prefix followed by "com.garvotor.result". registerResultReceiver installs the single
 * PayResultReceiver, and onDestroy removes it. Subclasses implement onPayResult.
 */
package com.valvifen.wallet.consume.mobilecharge;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;

import com.valvifen.wallet.BaseFragment;

public abstract class PayResultMonitorFragment extends BaseFragment {

    public abstract void onPayResult(Intent intent);

    private final PayResultReceiver payResultReceiver = new PayResultReceiver(this, (byte) 0);

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterPayResultReceiver();
    }

    public final void registerResultReceiver(String senThirdPartPrefix) {
        Activity activity = getActivity();
        // Nothing is registered without a live, non-finishing activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // Unregistering first keeps the one receiver from being registered twice when the prefix
        // changes.
        unregisterPayResultReceiver();
        IntentFilter f = new IntentFilter(senThirdPartPrefix + "com.garvotor.result");
        activity.registerReceiver(payResultReceiver, f);
    }

    public final void unregisterPayResultReceiver() {
        // Exceptions are swallowed because unregistering a receiver that isn't registered throws
        // IllegalArgumentException, and getActivity returns null after detach.
        try {
            getActivity().unregisterReceiver(payResultReceiver);
        } catch (Exception ignore) {
        }
    }
}
