/*
 * Handler bound to the thread that creates it; a message whose what equals the fragment's
 * refreshMessage runs the fragment's suggestion-popup routine on that thread.
 */
package com.valvifen.wallet.consume.fuel;

import android.os.Handler;
import android.os.Message;

final class ChargeHandler extends Handler {
	final FuelCardChargeFragment fragment;
	ChargeHandler(final FuelCardChargeFragment fragmentIn) {
		super();
		fragment = fragmentIn;
	}
	@Override
	public final void handleMessage(final Message message) {
		super.handleMessage(message);
		if (message.what == fragment.refreshMessage) {
			fragment.unregisterResultReceiver();
		}
	}
}
