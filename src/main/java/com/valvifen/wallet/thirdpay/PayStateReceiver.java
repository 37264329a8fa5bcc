/*
 * Closes its fragment when a pay-result broadcast carries a nonzero pay_state; a missing extra
 * reads as 0 and is ignored.
 */
package com.valvifen.wallet.thirdpay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 监听支付结果的接收器。
 * <p>
 * Class: PayStateReceiver
 * </p>
 */
final class PayStateReceiver extends BroadcastReceiver {
    final BaseThirdPayFragment owner;

    private PayStateReceiver(BaseThirdPayFragment fragment) {
        owner = fragment;
    }

    PayStateReceiver(BaseThirdPayFragment fragment, byte unused) {
        this(fragment);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int state = intent.getIntExtra("pay_state", 0);
        if (state != 0) {
            owner.dismissAndFinish();
        }
    }
}
