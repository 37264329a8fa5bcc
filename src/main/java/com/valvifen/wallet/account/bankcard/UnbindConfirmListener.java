/*
 * Confirm handler for the unbind dialog. After closing it, an account with a mobile pay password
 * must enter it first and onVerified unbinds later; otherwise selectedCard is unbound right away.
 */
package com.valvifen.wallet.account.bankcard;

import android.view.View;

import com.garvotor.framework.ui.DialogListener;

final class UnbindConfirmListener extends DialogListener {
    @Override
    public final void onClick(View v) {
    	// 解绑
    	fragment.dismissCommonDialog();
    	if (fragment.accountInfo.hasMobilePassword) {
            ManageBankCardFragment.showPwdLayout(fragment, "verify_unbind");
        } else {
            ManageBankCardFragment.unbindCard(fragment, fragment.selectedCard);
        }
    	
    }

    UnbindConfirmListener(ManageBankCardFragment fragment) {
        this.fragment = fragment;
    }

    final ManageBankCardFragment fragment;
}
