/*
 * Picks one bank card from the pay-method list. In balance mode it first turns balance mixing off,
 * then stores the card as the dialog's selection and rebuilds the pay view.
 */
package com.valvifen.wallet.pay;

import android.view.View;

import com.valvifen.wallet.account.model.BankCard;
import com.garvotor.framework.ui.DialogListener;

final class CardSelectListener extends DialogListener {

    final PayDialog dialog;
    private final BankCard card;

    CardSelectListener(PayDialog dialog, BankCard card) {
        this.dialog = dialog;
        this.card = card;
    }

    @Override
    public final void onViewClick(View v) {
        if (dialog.fragment.balanceMode) {
            dialog.fragment.balanceMix = false;
        }
        // refreshView calls updateSelectedCard again with the same card and switches back to the
        // pay view.
        dialog.updateSelectedCard(card);
        dialog.refreshView();
    }
}
