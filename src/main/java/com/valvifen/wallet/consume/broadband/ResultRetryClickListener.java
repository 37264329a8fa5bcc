/*
 * When retry is clicked, reloads the order whose id is held in the fragment's mOrderId.
 */
package com.valvifen.wallet.consume.broadband;

import android.view.View;

final class ResultRetryClickListener implements View.OnClickListener {

	final FixedBroadBandResultFragment fragment;

	ResultRetryClickListener(FixedBroadBandResultFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		FixedBroadBandResultFragment.reloadOrder(fragment, fragment.mOrderId);
	}

}
