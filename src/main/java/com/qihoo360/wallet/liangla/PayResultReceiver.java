/*
 * Broadcast receiver for a payment outcome. A pay_state of 100 opens the charge result page with
 * the fragment's token, secret key and selected amount. Any other state shows the result_msg text
 * in an error dialog if that text is present. In every case the receiver unregisters itself
 * afterwards.
 */
package com.qihoo360.wallet.liangla;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * 支付结果：支付成功进入充值结果页，失败时提示原因
 */
final class PayResultReceiver extends BroadcastReceiver {

	final LianglaChargeFragment fragment;

	PayResultReceiver(LianglaChargeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// A missing extra reads as 0, which takes the failure branch.
		int payState = intent.getIntExtra("pay_state", 0);
		if (payState == 100) {
			LianglaChargeResultFragment.launch(fragment, fragment.payToken, fragment.paySecKey,
					fragment.selectedAmount.displayValue);
		} else {
			String message = intent.getStringExtra("result_msg");
			if (!TextUtils.isEmpty(message)) {
				LianglaChargeFragment.showErrorDialog(fragment, message);
			}
		}
		fragment.unregisterResultReceiver();
	}
}
