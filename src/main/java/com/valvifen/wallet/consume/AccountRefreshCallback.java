/*
 * Receives a fresh account lookup and then resumes the bank-card flow. It stores the account on
 * the fragment and copies its real-name info into the static BaseFragment.accountCenter. Errors
 * are only logged.
 */
package com.valvifen.wallet.consume;

import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.account.model.AccountInfo;
import com.valvifen.wallet.account.request.AccountInfoListener;
import com.garvotor.framework.Logger;

final class AccountRefreshCallback implements AccountInfoListener {
    final ConsumePageFragment fragment;

    AccountRefreshCallback(ConsumePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAccountInfo(AccountInfo accountInfo) {
        this.fragment.accountInfo = accountInfo;
        BaseFragment.accountCenter = fragment.accountInfo.realNameInfo;
        // This is the same call the button listener makes directly when the user is already logged
        // in.
        ConsumePageFragment.onBankCardClicked(fragment);
    }

    @Override
    public final void onError(String errorCode) {
        Logger.debug(ConsumePageFragment.TAG, "");
    }
}
