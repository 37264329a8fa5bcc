/*
 * Handles the button of a message dialog on a TradeStepFragment; a click only closes the common
 * dialog and leaves the trade state as it was.
 */
package com.valvifen.wallet.pay;

import android.view.View;

import com.garvotor.framework.ui.DialogListener;

final class MessageDialogListener extends DialogListener {
    final TradeStepFragment fragment;

    MessageDialogListener(TradeStepFragment tradeStepFragment) {
        this.fragment = tradeStepFragment;
    }

    @Override
    public final void onViewClick(View v) {
        fragment.dismissCommonDialog();
    }
}
