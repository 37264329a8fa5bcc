/*
 * Handles a pay-password verification reply for VerifyPayPasswordChildFragment, clearing the
 * host's loading state. Failures clear the input and pick a dialog by result code; success hands
 * the verified token to a listener.
 */
package com.valvifen.wallet.account.pwd;

import android.text.TextUtils;

import com.valvifen.wallet.WalletStringIds;
import com.valvifen.wallet.network.WalletResponseHandler;

import org.json.JSONObject;

final class VerifyPwdCallback extends WalletResponseHandler {
	final VerifyPayPasswordChildFragment fragment;

	VerifyPwdCallback(VerifyPayPasswordChildFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onBusinessResult(String resultCode, String resultMessage, String payResultStatus) {
			fragment.getHostFragment().dismissLoading();
			fragment.passwordInput.setText("");
			// Code 30004 and any other eight-character code get a retry dialog, and 31001 gets a
			// cancel dialog. Other codes get a plain dialog titled with the app name; for example,
			// "12345678" is treated like 30004.
			if (TextUtils.equals(resultCode, String.valueOf(30004))) {
				VerifyPayPasswordChildFragment.showVerifyFailedDialog(fragment, true, resultMessage,
						"重试", true, false);
			} else if (TextUtils.equals(resultCode, "31001")) {
				VerifyPayPasswordChildFragment.showVerifyFailedDialog(fragment, false,
						resultMessage, "取消", false, true);
			} else if (resultCode != null && resultCode.length() == 8) {
				VerifyPayPasswordChildFragment.showVerifyFailedDialog(fragment, true, resultMessage,
						"重试", true, false);
			} else {
				fragment.getHostFragment().showDialog(fragment.getString(WalletStringIds.qp_wallet_app_name), true,
						resultMessage, "确定", new ConfirmClickListener(this));
			}
	}

	@Override
	public final void onSuccessData(JSONObject data) {
			fragment.getHostFragment().dismissLoading();
			JSONObject record = data.optJSONObject("record");
			if (record != null) {
				String token = record.optString("verified_token");
				if (!TextUtils.isEmpty(token)) {
					// The fragment's own callback takes priority. Without it, the host fragment
					// must implement VerifiedTokenListener or the cast throws. An empty token
					// reports error 8, and a missing record reports error 5.
					if (fragment.callback != null)
						fragment.callback.onVerified(token);
					else
						((VerifiedTokenListener) fragment.getHostFragment()).onVerified(token);
				} else {
					onError(8);
				}
			} else {
				onError(5);
			}
	}
}
