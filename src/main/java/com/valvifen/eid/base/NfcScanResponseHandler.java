/*
 * Response handler for the NFC scan page, built with showMessage true so business errors reach
 * onBusinessError. Both failure callbacks first dismiss the loading view. onFailure shows a short
 * toast. onBusinessError picks display type 1 for codes 8805 and 8808 and 2 otherwise. It then
 * passes err_show_type from the JSON, or 3 when the code is an empty string, to showResultMessage.
 */
package com.valvifen.eid.base;

import android.widget.Toast;

import com.valvifen.eid.main.EidNfcScanFragment;

import org.json.JSONObject;

public class NfcScanResponseHandler extends BaseResponseHandler {

	private EidNfcScanFragment scanFragment;

	public NfcScanResponseHandler(EidNfcScanFragment fragment) {
		super(true);
		this.scanFragment = fragment;
	}

	@Override
	public void onFailure(int code, String message) {
		scanFragment.dismissLoading();
		Toast.makeText(scanFragment.getActivity(), message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onBusinessError(String resultCode, String resultMsg, JSONObject json) {
		scanFragment.dismissLoading();
		String showType = "2";
		if ("8805".equals(resultCode) || "8808".equals(resultCode)) {
			showType = "1";
		} else if ("0000".equals(resultCode)) {
			showType = "2";
		} else {
			showType = "2";
		}

		if (json == null) {
			scanFragment.showResultMessage(null, showType, resultMsg);
		} else {
			if ("".equals(resultCode) ) {
				scanFragment.showResultMessage("3", showType, resultMsg);
			} else  {
				String errShowType = json.optString("err_show_type");
				scanFragment.showResultMessage(errShowType, showType, resultMsg);
			} 
		}
	}

}
