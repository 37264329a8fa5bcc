/*
 * Verifies the password of VerifyPayPasswordChildFragment as soon as the password input reports
 * that every digit has been entered.
 */
package com.valvifen.wallet.account.pwd;

import com.valvifen.wallet.view.OnPasswordCompleteListener;

final class VerifyRetryListener implements OnPasswordCompleteListener {
	final VerifyPayPasswordChildFragment fragment;

	VerifyRetryListener(VerifyPayPasswordChildFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onPasswordComplete() {
		VerifyPayPasswordChildFragment.verifyPassword(fragment);
	}
}
