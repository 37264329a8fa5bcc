/*
 * Processes one entry in SetPayPasswordDialog's two-step password setup, using firstPassword to
 * tell the first entry from the repeat.
 */
package com.valvifen.wallet.account.pwd;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.valvifen.wallet.WalletStringIds;
import com.valvifen.wallet.pay.SetPayPasswordFragment;
import com.garvotor.framework.ui.DialogListener;

final class SetPwdConfirmClick extends DialogListener {
	final SetPayPasswordDialog dialog;

	SetPwdConfirmClick(SetPayPasswordDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onViewClick(View v) {
			String password = dialog.passwordInput.getPassword();
			if (TextUtils.isEmpty(password)) {
				Toast.makeText(dialog.context, WalletStringIds.qp_wallet_input_pay_password,
						Toast.LENGTH_SHORT).show();
			} else {
				// First entry: a weak password resets the hint and input and stays on step one,
				// while a strong one is kept and the hint asks for it again.
				if (dialog.firstPassword == null) {
					if (!SetPayPasswordFragment.isPasswordStrong(password)) {
						// 太简单的密码
						SetPayPasswordFragment.showHint(dialog.context, dialog.hintText);
						dialog.firstPassword = null;
						dialog.passwordInput.setText("");
						dialog.confirmButton.setVisibility(View.GONE);
						// Clearing the input, hiding the button and clicking the input readies the
						// next entry, so completing it triggers confirmation again.
						dialog.passwordInput.performClick();
						Toast.makeText(dialog.context, WalletStringIds.qp_wallet_password_too_simple,
								Toast.LENGTH_SHORT).show();
					} else {
						dialog.firstPassword = password;
						dialog.hintText.setText(WalletStringIds.qp_wallet_set_pay_password_2);
						dialog.passwordInput.setText("");
						dialog.confirmButton.setVisibility(View.GONE);
						dialog.passwordInput.performClick();
					}
				} else {
					// Repeat entry: a mismatch clears firstPassword and restarts from step one, so
					// entering 135790 then 135791 means both must be typed again. A match is
					// reported to the listener and the dialog is dismissed.
					if (!TextUtils.equals(dialog.firstPassword, password)) {
						Toast.makeText(dialog.context, WalletStringIds.qp_wallet_password_not_match,
								Toast.LENGTH_SHORT).show();
						SetPayPasswordFragment.showHint(dialog.context, dialog.hintText);
						dialog.firstPassword = null;
						dialog.passwordInput.setText("");
						dialog.confirmButton.setVisibility(View.GONE);
						dialog.passwordInput.performClick();
					} else {
						if (dialog.resultListener != null)
							dialog.resultListener.onPasswordSet(password);
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
					}
				}
			}
	}
}
