/*
 * Tap handler for a debit-card row. A card awaiting verification ("Y") goes to the bind-input
 * request, or to the rebind-and-charge dialog when binding is not allowed. Any other card is
 * stored in selectedCard before the unbind dialog opens.
 */
package com.valvifen.wallet.account.bankcard;

import android.view.View;

import com.valvifen.wallet.account.model.BankCard;
import com.garvotor.framework.ui.DialogListener;

final class DebitCardClickListener extends DialogListener {
    @Override
    public final void onClick(View v) {
        if ("Y".equals(card.waitVerify)) {
            // 不允许进行解绑卡后重新绑定
            if (!fragment.accountInfo.allowBindCard) {
                fragment.showRebindDialog(fragment, card);
                return;
            }

            ManageBankCardFragment.requestBindInput(fragment, card);
        } else {
            fragment.selectedCard = card;
            ManageBankCardFragment.showUnbindDialog(fragment);
        }

    }

    DebitCardClickListener(ManageBankCardFragment fragment, BankCard card) {
        this.fragment = fragment;
        this.card = card;
    }

    final ManageBankCardFragment fragment;
    private final BankCard card;
}
