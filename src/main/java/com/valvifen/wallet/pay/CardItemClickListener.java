/*
 * Handles a click on a row in the charge dialog's card list: that card becomes the selection and
 * the dialog returns to the charge view.
 */
package com.valvifen.wallet.pay;

import android.view.View;

import com.valvifen.wallet.account.model.BankCard;
import com.garvotor.framework.ui.DialogListener;

final class CardItemClickListener extends DialogListener {
    final ChargePayDialog dialog;
    private final BankCard card;

    CardItemClickListener(ChargePayDialog dialog, BankCard card) {
        this.dialog = dialog;
        this.card = card;
    }

    @Override
    public final void onViewClick(View v) {
        dialog.selectCard(card);
        // updateButtons switches back to the charge view and redraws the selection through
        // selectCard.
        dialog.updateButtons();
    }
}
