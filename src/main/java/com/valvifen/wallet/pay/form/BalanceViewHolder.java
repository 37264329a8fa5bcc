/*
 * Holds the balance text and check box of one row, looked up once from the given parent view so
 * callers can update them directly.
 */
package com.valvifen.wallet.pay.form;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valvifen.wallet.WalletIds;

public final class BalanceViewHolder {

    public TextView balanceText;
    public CheckBox checkBox;
    public View rootView;
    public BalanceViewHolder(View parent) {
        rootView = parent;
        balanceText = (TextView) parent.findViewById(WalletIds.tv_balance);
        checkBox = (CheckBox) parent.findViewById(WalletIds.cb_check_button);
    }
}
