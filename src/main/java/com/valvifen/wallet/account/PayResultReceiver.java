/*
 * Receives the payment result broadcast for the order that ChargeFragment is charging.
 */
package com.valvifen.wallet.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valvifen.wallet.common.BroadcastActions;

final class PayResultReceiver extends BroadcastReceiver {

    final ChargeFragment chargeFragment;

    private PayResultReceiver(ChargeFragment fragment) {
        chargeFragment = fragment;
    }

    PayResultReceiver(ChargeFragment fragment, byte b) {
        this(fragment);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A pay_state of 100 asks the wallet index to refresh its balance through REFRESH_BALANCE
        // and closes the charge screen. Any state ends the wait, since the receiver unregisters
        // itself after one broadcast.
        if (intent.getExtras().getInt("pay_state") == 100) {
            chargeFragment.sendAppBroadcast(new Intent(BroadcastActions.REFRESH_BALANCE));

            chargeFragment.dismissAndFinishActivity();
            chargeFragment.dismissAndFinish();
        }
        chargeFragment.unregisterResultReceiver();
    }
}
