/*
 * Validates the typed captcha before verifying it. Empty input, or a length other than the
 * fragment's maxLength, shows an invalid-captcha toast; for example, five characters when
 * maxLength is 6. Otherwise the text goes to verifyCaptcha.
 */
package com.valvifen.wallet.account.pwd;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.valvifen.wallet.WalletStringIds;
import com.garvotor.framework.ui.DialogListener;

final class CaptchaConfirmClick extends DialogListener {
	final FindPayPasswordCaptchaFragment fragment;

	CaptchaConfirmClick(FindPayPasswordCaptchaFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onViewClick(View v) {
		if (TextUtils.isEmpty(fragment.captchaInput.getEditText().getText())
				|| fragment.captchaInput.getEditText().getText().length() != fragment.maxLength) {
			Toast.makeText(fragment.getActivity(), WalletStringIds.qp_wallet_captcha_invalid, Toast.LENGTH_SHORT).show();
		} else {
			fragment.verifyCaptcha(fragment.captchaInput.getEditText().getText().toString());
		}
	}
}
