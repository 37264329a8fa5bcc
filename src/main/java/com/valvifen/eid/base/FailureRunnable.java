/*
 * Runs the failure path for one response. It reads result_msg, then calls onBusinessError with the
 * code and raw message when the handler's showMessage is set, or onFailure with fixed code 102
 * otherwise. Either way, it then logs both values.
 */
package com.valvifen.eid.base;

import android.text.TextUtils;

import com.garvotor.framework.Logger;

import org.json.JSONObject;

final class FailureRunnable implements Runnable {

	final BaseResponseHandler handler;

	private final JSONObject response;

	private final String resultCode;

	FailureRunnable(BaseResponseHandler handler, JSONObject response, String resultCode) {
		this.handler = handler;
		this.response = response;
		this.resultCode = resultCode;
	}

	@Override
	public final void run() {
		String resultMsg = response.optString("result_msg");
		if (TextUtils.isEmpty(resultMsg)) {
			resultMsg = "";
		}
		if (handler.showMessage) {
			handler.onBusinessError(resultCode, response.optString("result_msg"), response);
		} else {
			handler.onFailure(102, resultMsg);
		}
		Logger.debug("QPWalletBaseResponseHandler", "resultcode: " + resultCode
				+ " ; resultmessage: " + resultMsg);
	}

}
