/*
 * Touch handler for the card number field: it shows the cursor on each press and runs the
 * fragment's suggestion-popup routine on alternate releases.
 */
package com.valvifen.wallet.consume.fuel;

import android.view.MotionEvent;
import android.view.View;

final class CardNumberTouchListener implements View.OnTouchListener {
	final FuelCardChargeFragment fragment;
	CardNumberTouchListener(final FuelCardChargeFragment fragmentIn) {
		super();
		fragment = fragmentIn;
		touched = false;
	}
	private boolean touched;
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			fragment.cardNumberEdit.setCursorVisible(true);
			break;
		case MotionEvent.ACTION_UP:
			// touched flips on each release, so the popup routine runs on the first, third and
			// fifth release and so on.
			if (!touched) {
				fragment.unregisterResultReceiver();
			}
			touched = !touched;
			break;
		}
		// Returning false leaves the event to the field's own handling.
		return false;
	}
}
