/*
 * On confirm, closes the common dialog first and then opens the charge-card dialog.
 */
package com.valvifen.wallet.pay;

import android.view.View;

import com.garvotor.framework.ui.DialogListener;

final class ChargeConfirmListener extends DialogListener {
    final ChargePayFragment fragment;

    ChargeConfirmListener(ChargePayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClicked(View v) {
        fragment.dismissCommonDialog();
        fragment.showChargeCardDialog();
    }
}
