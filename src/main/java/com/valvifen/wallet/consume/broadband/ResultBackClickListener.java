/*
 * Closes the result screen through dismissAndFinish when the back control is clicked.
 */
package com.valvifen.wallet.consume.broadband;

import android.view.View;

import com.garvotor.framework.ui.DialogListener;

final class ResultBackClickListener extends DialogListener {

	final FixedBroadBandResultFragment fragment;

	ResultBackClickListener(FixedBroadBandResultFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onViewClick(View v) {
		fragment.dismissAndFinish();
	}

}
