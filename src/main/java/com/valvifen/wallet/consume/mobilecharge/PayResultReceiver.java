/*
 * Broadcast receiver that forwards each non-null intent to its fragment's onPayResult. Other
 * classes build it through the package-level constructor, whose byte argument is ignored.
 */
package com.valvifen.wallet.consume.mobilecharge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PayResultReceiver extends BroadcastReceiver{
    final PayResultMonitorFragment fragment;

    private PayResultReceiver(PayResultMonitorFragment receiver) {
        this.fragment = receiver;
    }

    PayResultReceiver(PayResultMonitorFragment receiver, byte unused) {
        this(receiver);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null)
            fragment.onPayResult(intent);
    }
}
