/*
 * Handles the reply to the charge order request: it hides the loading indicator, then reads
 * pay_type to choose the next step. PAY_TYPE_TWO passes the reply and the order id to
 * handlePayTypeInfo. Any other non-empty type requests the charge for the same order id, and an
 * empty pay_type does nothing further.
 */
package com.valvifen.wallet.consume.broadband;

import android.text.TextUtils;
import android.widget.Toast;

import com.valvifen.wallet.consume.MobileResponseHandler;
import com.valvifen.wallet.contentselectpay.ContentSelectFragment;

import org.json.JSONObject;

final class ChargeOrderCallback extends MobileResponseHandler {

	final FixedBroadBandChargeFragment fragment;

	private final String orderId;

	ChargeOrderCallback(FixedBroadBandChargeFragment fragment, String orderId) {
		this.fragment = fragment;
		this.orderId = orderId;
	}

	@Override
	public final void onRecordReceived(Object record) {
		JSONObject json = (JSONObject) record;
		super.onRecordReceived(json);
		fragment.dismissLoading();
		String payType = json.optString("pay_type");
		if (!TextUtils.isEmpty(payType)) {
			if (payType.equals(ContentSelectFragment.PAY_TYPE_TWO)) {
				FixedBroadBandChargeFragment.handlePayTypeInfo(fragment, json, orderId);
			} else {
				FixedBroadBandChargeFragment.requestCharge(fragment, orderId);
			}
		}
	}

	@Override
	public final void onBusinessError(String ret, String message, String response) {
		super.onBusinessError(ret, message, response);
		fragment.dismissLoading();
		// Shows the result code and the message together in one long toast, separated by a comma.
		Toast.makeText(fragment.getActivity(), ret + "," + message, Toast.LENGTH_LONG).show();
	}

}
