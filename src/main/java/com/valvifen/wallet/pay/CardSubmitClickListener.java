/*
 * The button counterpart of the password callback calls PayDialog.setFullMask with the order's
 * mpackPay model and no password input.
 */
package com.valvifen.wallet.pay;

import android.view.View;

import com.garvotor.framework.ui.DialogListener;

final class CardSubmitClickListener extends DialogListener {
    final PayDialog holder;

    CardSubmitClickListener(PayDialog holder) {
        this.holder = holder;
    }

    @Override
    public final void onClicked(View v) {
        PayDialog.setFullMask(holder, holder.fragment.orderModel.mpackPay, null);
    }
}
