package com.qihoo360.wallet.liangla;

import com.valvifen.wallet.account.request.ChargeListener;

/**
 * 充值下单结果：拿到 token 和 seckey 后监听支付结果并进入支付
 */
final class ChargeOrderCallback implements ChargeListener {

	final LianglaChargeFragment fragment;

	ChargeOrderCallback(LianglaChargeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onChargeToken(String token, String secKey, String appendinfo) {
		fragment.payToken = token;
		fragment.paySecKey = secKey;
		LianglaChargeFragment.registerResultReceiver(fragment, token);
		LianglaChargeFragment.startChargePay(fragment, token, secKey);
	}

	@Override
	public final void onError(String message) {
		LianglaChargeFragment.showErrorDialog(fragment, message);
	}
}
