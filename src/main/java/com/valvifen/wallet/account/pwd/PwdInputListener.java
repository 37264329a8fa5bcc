/*
 * Once all digits are entered while the confirm button is hidden, it clicks the button
 * programmatically so SetPwdConfirmClick processes the password without a tap.
 */
package com.valvifen.wallet.account.pwd;

import android.view.View;

import com.valvifen.wallet.view.OnPasswordCompleteListener;

final class PwdInputListener implements OnPasswordCompleteListener {
	final SetPayPasswordDialog dialog;

	PwdInputListener(SetPayPasswordDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onPasswordComplete() {
		if (dialog.confirmButton.getVisibility() == View.GONE)
			dialog.confirmButton.performClick();
	}
}
