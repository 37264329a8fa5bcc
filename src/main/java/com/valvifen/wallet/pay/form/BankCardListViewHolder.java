/*
 * Holds the container for bank card rows and the add-card entry view, both looked up once from the
 * given parent view.
 */
package com.valvifen.wallet.pay.form;

import android.view.View;
import android.widget.LinearLayout;

import com.valvifen.wallet.WalletIds;

public final class BankCardListViewHolder {

    public LinearLayout bankCardList;
    public View addBankCardView;
    public View rootView;

    public BankCardListViewHolder(View parent) {
        rootView = parent;
        bankCardList = (LinearLayout) parent.findViewById(WalletIds.ll_bank_card_list);
        addBankCardView = parent.findViewById(WalletIds.ll_add_bank_card);
    }
}
