/*
 * Handles the charge-order response for ChargeFragment. On a token it listens for the payment
 * result and starts the payment screen; on error it shows the message as a short toast.
 */
package com.valvifen.wallet.account;

import android.app.Activity;
import android.content.IntentFilter;
import android.widget.Toast;

import com.valvifen.wallet.account.request.ChargeListener;
import com.valvifen.wallet.pay.ChargePayFragment;

final class ChargeRequestCallback implements ChargeListener {

	final ChargeSubmitListener parentListener;

	ChargeRequestCallback(ChargeSubmitListener listener) {
		parentListener = listener;
	}

	@Override
	public final void onChargeToken(String order, String token,
			String personToken) {
		Activity activity = parentListener.chargeFragment.getActivity();
		if (null != activity
				&& !parentListener.chargeFragment.isRemoving()) {
			// Unregistering first keeps the single receiver from being registered twice when the
			// user submits again. The action is the order id followed by a fixed suffix, so only
			// results for this order arrive: order A1 listens for A1 plus that suffix.
			parentListener.chargeFragment.unregisterResultReceiver();
			activity.registerReceiver(
					parentListener.chargeFragment.payResultReceiver,
					new IntentFilter(order + "com.garvotor.result"));
		}
		ChargePayFragment.launchCharge(parentListener.chargeFragment.getActivity(),
				order, token);
	}

	@Override
	public final void onError(String message) {
		Toast.makeText(parentListener.chargeFragment.getActivity(), message,
				Toast.LENGTH_SHORT).show();
	}
}
