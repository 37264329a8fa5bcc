/*
 * Submits the password of SetPayPasswordChildFragment as soon as the password input reports that
 * every digit has been entered.
 */
package com.valvifen.wallet.account.pwd;

import com.valvifen.wallet.view.OnPasswordCompleteListener;

final class SetPwdResetListener implements OnPasswordCompleteListener {
	final SetPayPasswordChildFragment fragment;

	SetPwdResetListener(SetPayPasswordChildFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onPasswordComplete() {
		SetPayPasswordChildFragment.submitPassword(fragment);
	}
}
