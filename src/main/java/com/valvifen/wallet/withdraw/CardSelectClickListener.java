/*
 * Handles a tap on a card row: it tells WithdrawFragment to show that card, then closes the
 * fragment's card dialog.
 */
package com.valvifen.wallet.withdraw;

import android.view.View;

import com.valvifen.wallet.account.model.BankCard;
import com.garvotor.framework.ui.DialogListener;

final class CardSelectClickListener extends DialogListener {

    /**
     * Despite its name this holds the dialog; its own fragment field reaches WithdrawFragment.
     */
    final BankCardDialog fragment;

    private final BankCard card;

    CardSelectClickListener(BankCardDialog bankCardDialog, BankCard bankCard) {
        fragment = bankCardDialog;
        card = bankCard;
    }

    @Override
    public final void onViewClick(View v) {
        fragment.fragment.showCard(card);
        fragment.fragment.cardDialog.dismiss();
    }
}
