/*
 * Handles a click on a bank card row, coming from either a PaymentDialog or a BankCardDialog. Each
 * constructor sets exactly one of the two owners and leaves the other null. When the card still
 * has required inputs, the click opens the screen for updating the card's auth details and closes
 * the current flow. Otherwise the click does nothing.
 */
package com.valvifen.wallet.pay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.valvifen.wallet.PluginLauncher;
import com.valvifen.wallet.account.model.BankCard;
import com.valvifen.wallet.bind.UpdateAuthFragment;
import com.garvotor.framework.ui.DialogListener;

final class BankCardClickListener extends DialogListener {
    private final BankCard card;
    final PaymentDialog dialog;
    final BankCardDialog bankCardDialog;

    BankCardClickListener(PaymentDialog dialog, BankCard card) {
        this.dialog = dialog;
        this.bankCardDialog = null;
        this.card = card;
    }

    BankCardClickListener(BankCardDialog dialog, BankCard card) {
        this.dialog = null;
        this.bankCardDialog = dialog;
        this.card = card;
    }

    @Override
    public final void onViewClick(View v) {
        // A non-null bankCardDialog shows which constructor was used; this branch always passes
        // false for balance mix.
        if (!TextUtils.isEmpty(card.needInputs) && bankCardDialog != null) {
            Bundle arguments = UpdateAuthFragment.buildArguments(card, false, false);
            PluginLauncher.launchFromFragment(bankCardDialog.fragment,
                    UpdateAuthFragment.class.getName(), arguments);
            bankCardDialog.fragment.dismissAndFinish();
        } else if (!TextUtils.isEmpty(card.needInputs)) {
            Bundle bundle = UpdateAuthFragment.buildArguments(card, false, dialog.fragment.balanceMix);
            PluginLauncher.launchFromFragment(dialog.fragment, UpdateAuthFragment.class.getName(), bundle);
            dialog.fragment.dismissAndFinish();
        }
    }
}
