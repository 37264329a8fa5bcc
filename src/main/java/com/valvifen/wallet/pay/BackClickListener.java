/*
 * Routes the bank-card dialog's back button to confirmGiveUp on the fragment that owns the dialog;
 * the listener keeps no other state.
 */
package com.valvifen.wallet.pay;

import android.view.View;

import com.garvotor.framework.ui.DialogListener;

final class BackClickListener extends DialogListener {

    final BankCardDialog dialog;

    BackClickListener(BankCardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onViewClick(View v) {
        dialog.fragment.confirmGiveUp();
    }
}
