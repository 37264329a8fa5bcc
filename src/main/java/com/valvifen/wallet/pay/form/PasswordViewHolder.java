/*
 * Holds the pay password input and the find-password link, looked up once from the given parent
 * view so they can be bound directly.
 */
package com.valvifen.wallet.pay.form;

import android.view.View;

import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.view.PasswordInputView;

public final class PasswordViewHolder {

    public View rootView;
    public View findPasswordText;
    public PasswordInputView passwordInput;
    public PasswordViewHolder(View parent) {
        rootView = parent;
        findPasswordText = parent.findViewById(WalletIds.tv_find_pay_password);
        passwordInput = (PasswordInputView) parent.findViewById(WalletIds.piv_password);
    }
}
