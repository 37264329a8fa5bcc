/*
 * Submits payment through the fragment once the password field reports completion and returns a
 * non-null password; updateLayout installs it only when flagC is set.
 */
package com.valvifen.eid.view;

import com.valvifen.wallet.view.OnPasswordCompleteListener;

/**
 * 密码输入完毕回调接口<br>  共用
 *
 */
final class PasswordCompleteCallback implements OnPasswordCompleteListener { 
	final EidPaymentDialog dialog;

	PasswordCompleteCallback(EidPaymentDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onPasswordComplete() {
		//密码输入完毕后提交
		if(dialog.passwordInput.getPassword() != null)
			dialog.fragment.submitPayment(dialog.passwordInput);
	}
}
