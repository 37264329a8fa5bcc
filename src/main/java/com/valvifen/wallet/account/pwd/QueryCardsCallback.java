/*
 * Handles a request reply for the captcha page. Failures show the server message; success requests
 * a charge token with no rebind model, which leads to card-number entry and then finishes this
 * fragment.
 */
package com.valvifen.wallet.account.pwd;

import android.widget.Toast;

import com.valvifen.wallet.network.WalletResponseHandler;

import org.json.JSONObject;

final class QueryCardsCallback extends WalletResponseHandler {
	final FindPayPasswordCaptchaFragment fragment;

	QueryCardsCallback(FindPayPasswordCaptchaFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onBusinessResult(String resultCode, String resultMessage, String param3) {
		fragment.dismissLoading();
		Toast.makeText(fragment.getActivity(), resultMessage, Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onSuccessData(JSONObject respJson) {
			fragment.dismissLoading();
			FindPwdNavigator.startVerify(fragment, null, false, true);
	}
}
