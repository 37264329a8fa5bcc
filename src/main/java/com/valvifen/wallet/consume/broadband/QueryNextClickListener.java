/*
 * Handles the next button on the query screen. A logged-in user triggers unregisterResultReceiver;
 * otherwise login starts with request code 201.
 */
package com.valvifen.wallet.consume.broadband;

import android.annotation.SuppressLint;
import android.view.View;

import com.garvotor.framework.ui.DialogListener;

final class QueryNextClickListener extends DialogListener {

	final FixedBroadBandQueryFragment fragment;

	QueryNextClickListener(FixedBroadBandQueryFragment fragment) {
		this.fragment = fragment;
	}

	@SuppressLint("InflateParams")
	@Override
	public final void onViewClick(View v) {
		if (fragment.isLoggedIn()) {
			// 用户已经登录
			fragment.unregisterResultReceiver();
		} else {
			fragment.login(201);
		}
	}

}
