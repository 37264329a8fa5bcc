/*
 * Handles the payment-method dialog's back button. It always asks the fragment to confirm giving
 * up, unlike the charge dialog's back, which depends on which view is showing.
 */
package com.valvifen.wallet.pay;

import android.view.View;

import com.garvotor.framework.ui.DialogListener;

/**
 * 给支付主界面的点击按钮
 */
final class PayMethodBackListener extends DialogListener {
    final PaymentDialog dialog;

    PayMethodBackListener(PaymentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onViewClick(View v) {
        dialog.fragment.confirmGiveUp();
    }
}
