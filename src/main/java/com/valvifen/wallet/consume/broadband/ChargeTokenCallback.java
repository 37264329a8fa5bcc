/*
 * Handles the reply that carries the payment token for a broadband charge. After hiding the
 * loading indicator it stores order_no in the fragment's extraParam. When both token and seckey
 * are non-empty, it registers the pay result receiver for that token before launching the wallet
 * pay screen, so the outcome broadcast has a listener.
 */
package com.valvifen.wallet.consume.broadband;

import android.text.TextUtils;
import android.widget.Toast;

import com.valvifen.wallet.consume.MobileResponseHandler;
import com.valvifen.wallet.pay.QPWalletPayFragment;

import org.json.JSONException;
import org.json.JSONObject;

final class ChargeTokenCallback extends MobileResponseHandler {

	final FixedBroadBandChargeFragment fragment;

	ChargeTokenCallback(FixedBroadBandChargeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onRecordReceived(Object record) {
		JSONObject json = (JSONObject) record;
		fragment.dismissLoading();
		try {
			String token = json.getString("token");
			String seckey = json.getString("seckey");
			fragment.extraParam = json.getString("order_no");
			if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(seckey)) {
				FixedBroadBandChargeFragment.registerPayResultReceiver(fragment, token);
				QPWalletPayFragment.launchPay(fragment, token, seckey, true, false);
			}
		} catch (JSONException ex) {
			// no handle
		}
	}

	@Override
	public final void onBusinessError(String ret, String message, String response) {
		super.onBusinessError(ret, message, response);
		fragment.dismissLoading();
		Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT).show();
	}

}
