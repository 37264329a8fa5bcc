/*
 * Receives the payment outcome broadcast and reacts to its pay_state extra. The success state
 * opens the result fragment with the fragment's extraParam, which ChargeTokenCallback sets to the
 * order number, and closes the charge screen. Failure and cancel only show a toast and leave the
 * screen open. Any other state shows result_msg, or a fallback text when it is empty, and closes
 * the screen.
 */
package com.valvifen.wallet.consume.broadband;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.valvifen.wallet.PluginLauncher;

final class ChargePayResultReceiver extends BroadcastReceiver {

	final FixedBroadBandChargeFragment fragment;

	ChargePayResultReceiver(FixedBroadBandChargeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// Bundle.getInt yields 0 when pay_state is absent, which falls through to the final
		// branch.
		int pay_state = bundle.getInt("pay_state");
		if (pay_state == 100) { // 支付成功
			Toast.makeText(fragment.getActivity(), "支付成功", Toast.LENGTH_SHORT).show();
			PluginLauncher.launchFromFragment(fragment, FixedBroadBandResultFragment.class.getName(), FixedBroadBandResultFragment.createArguments(fragment.extraParam));
			fragment.dismissAndFinish();
		} else if (pay_state == 200) { // 支付失败
			Toast.makeText(fragment.getActivity(), "支付失败", Toast.LENGTH_SHORT).show();
		} else if (pay_state == 300) { // 支付取消
			Toast.makeText(fragment.getActivity(), "支付取消", Toast.LENGTH_SHORT).show();
		} else {
			String message = bundle.getString("result_msg");
			if (TextUtils.isEmpty(message)) {
				message = "未知情况";
			}
			Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT).show();
			fragment.dismissAndFinish();
		}
	}

}
