/*
 * Passes each broadcast it receives to ContentSelectFragment.handlePayResult for the fragment it
 * was built with. registerResultReceiver decides which actions reach it.
 */
package com.valvifen.wallet.contentselectpay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PayResultReceiver extends BroadcastReceiver {

    final ContentSelectFragment fragment;

    PayResultReceiver(ContentSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent pIntent) {
        ContentSelectFragment.handlePayResult(fragment, pIntent);
    }
}
