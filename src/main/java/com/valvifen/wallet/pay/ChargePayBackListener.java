/*
 * Handles the charge dialog's back button. On the charge view it asks whether to give up the
 * payment; on the card list it returns to the charge view.
 */
package com.valvifen.wallet.pay;

import android.view.View;

import com.garvotor.framework.ui.DialogListener;

final class ChargePayBackListener extends DialogListener {
    final ChargePayDialog dialog;

    ChargePayBackListener(ChargePayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onViewClick(View v) {
        if (dialog.chargePayView.getVisibility() == View.VISIBLE) {
            dialog.fragment.confirmGiveUp();
        } else {
            dialog.updateButtons();
        }
    }
}
