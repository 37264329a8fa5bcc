/*
 * Handles the reply to an SMS captcha send on FindPayPasswordCaptchaFragment. It stores the code
 * sequence and the expected code length taken from the record object.
 */
package com.valvifen.wallet.account.pwd;

import android.widget.Toast;

import com.valvifen.wallet.network.WalletResponseHandler;

import org.json.JSONObject;

final class SendCaptchaCallback extends WalletResponseHandler {
	final FindPayPasswordCaptchaFragment fragment;

	SendCaptchaCallback(FindPayPasswordCaptchaFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onBusinessResult(String resultCode, String resultMessage, String param3) {
			fragment.dismissLoading();
			fragment.enableResend();
			Toast.makeText(fragment.getActivity(), resultMessage, Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onSuccessData(JSONObject respJson) {
			fragment.dismissLoading();
			try {
				JSONObject data = respJson.getJSONObject("record");
				fragment.smsCodeSeq = data.getString("sendcodeseq");
				// A missing or non-numeric smscodelen makes valueOf throw, so the catch reports
				// error 5 and returns before isSheetShowing; a missing record or sendcodeseq does
				// the same.
				Integer smsCodeLen = Integer.valueOf(data.optString("smscodelen"));
				fragment.setMaxInputLength(smsCodeLen.intValue());
			} catch (Exception e) {
				e.getStackTrace();
				onError(5);
				return;
			}
			fragment.isSheetShowing();
	}
}
