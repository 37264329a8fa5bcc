/*
 * Receives the account-info result for ManageBankCardFragment. Success stores the info and
 * rebuilds the card lists, and an error shows the error view with a retry that reloads.
 */
package com.valvifen.wallet.account.bankcard;

import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.account.model.AccountInfo;
import com.valvifen.wallet.account.request.AccountInfoListener;

final class AccountListener implements AccountInfoListener {

    @Override
    public final void onError(String errorMsg) {
        fragment.stateView.showError(new RefreshClickListener(this));    	
    }

    @Override
    public final void onAccountInfo(AccountInfo info) {
        fragment.accountInfo = info;
        // accountCenter is static, so the real-name info is visible through BaseFragment to other
        // screens.
        BaseFragment.accountCenter = fragment.accountInfo.realNameInfo;
        fragment.refreshCardLists();
    }

    AccountListener(ManageBankCardFragment fragment) {
        this.fragment = fragment;
    }

    final ManageBankCardFragment fragment;

}
