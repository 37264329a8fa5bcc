/*
 * Holds the logo, bank name and card tail number views of one bank card row, looked up once from
 * the row's root view so later code can fill them directly.
 */
package com.valvifen.wallet.pay.form;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvifen.wallet.WalletIds;

public final class BankCardViewHolder {

    public TextView bankNameText;
    public TextView lastNumberText;
    public ImageView bankLogo;
    public View rootView;
    public BankCardViewHolder(View parent) {
        rootView = parent;
        bankLogo = (ImageView) parent.findViewById(WalletIds.iv_bank_logo);
        bankNameText = (TextView) parent.findViewById(WalletIds.tv_bank_name);
        lastNumberText = (TextView) parent.findViewById(WalletIds.tv_bank_card_last_number);
    }
}
