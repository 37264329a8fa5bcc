/*
 * Handles a click on the balance row, which is wired only when the balance covers the order. It
 * builds a balance pay request from the fragment and sends it with the order's wallet pay data.
 */
package com.valvifen.wallet.pay;

import android.view.View;

import com.valvifen.wallet.pay.request.BalancePayRequest;
import com.garvotor.framework.ui.DialogListener;

final class BalanceClickListener extends DialogListener {
    final PaymentDialog dialog;

    BalanceClickListener(PaymentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onViewClick(View v) {
        BalancePayRequest request = new BalancePayRequest(dialog.fragment);
        // 去充值
        request.send(dialog.fragment.orderModel.mpackPay, null);
    }
}
