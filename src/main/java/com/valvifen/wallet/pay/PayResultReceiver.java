/*
 * Listens for pay result broadcasts and finishes its TradeStepFragment when the pay_state extra is
 * non-zero; a missing extra reads as 0 and is ignored.
 */
package com.valvifen.wallet.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 支付结果广播
 */
final class PayResultReceiver extends BroadcastReceiver {
    final TradeStepFragment fragment;

    /**
     * @param tradeStepFragment the fragment for reveive result
     */
    private PayResultReceiver(TradeStepFragment tradeStepFragment) {
        fragment = tradeStepFragment;
    }

    PayResultReceiver(TradeStepFragment tradeStepFragment, byte unused) {
        this(tradeStepFragment);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // 支付状态
        int payState = intent.getIntExtra("pay_state", 0);
        // Any non-zero state ends the flow, whatever its value.
        if (payState != 0) {
            fragment.dismissAndFinish();
        }
    }
}
