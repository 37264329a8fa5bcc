/*
 * Stores the account info fetched for ManagePayPasswordFragment and shows the password state.
 */
package com.valvifen.wallet.account.pwd;

import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.account.model.AccountInfo;
import com.valvifen.wallet.account.request.AccountInfoListener;

final class ManagePwdInfoCallback implements AccountInfoListener {
	final ManagePayPasswordFragment fragment;

	ManagePwdInfoCallback(ManagePayPasswordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onError(String errorMessage) {
		fragment.dismissLoading();
	}

	@Override
	public final void onAccountInfo(AccountInfo account) {
		fragment.accountInfo = account;
		if (account != null)
			BaseFragment.accountCenter = account.realNameInfo;
			// Loading is dismissed whether or not account is null, but showPasswordState runs only
			// when info arrived; errors just dismiss loading and leave accountInfo unchanged.
			fragment.dismissLoading();
			if (fragment.accountInfo != null)
				fragment.showPasswordState();
	}
}
