/*
 * Tap handler for a credit-card row. A card whose waitVerify is "Y" goes to the bind-input request
 * when binding is allowed, and otherwise to a one-button notice saying credit cards can't be bound
 * with a one-cent charge.
 */
package com.valvifen.wallet.account.bankcard;

import android.view.View;

import com.valvifen.wallet.account.model.BankCard;
import com.garvotor.framework.ui.DialogListener;

final class CreditCardClickListener extends DialogListener {
    @Override
    public final void onClick(View v) {
        if ("Y".equals(card.waitVerify)) {
        	if (fragment.accountInfo.allowBindCard) {
                ManageBankCardFragment.requestBindInput(fragment, card);
        	} else {
        		fragment.showDialog("提示", true, "很抱歉,信用卡暂不支持充值1分钱绑卡", "确定", new CreditDialogOkListener(this));
        	}
            
        } else {

            // selectedCard must be set before the dialog opens, because the confirm path and
            // DelayedBindRunnable read the card from it.
            fragment.selectedCard = card;
            ManageBankCardFragment.showUnbindDialog(fragment);
        }
    }

    CreditCardClickListener(ManageBankCardFragment fragment, BankCard card) {
        this.fragment = fragment;
        this.card = card;
    }

    final ManageBankCardFragment fragment;
    private final BankCard card;
}
