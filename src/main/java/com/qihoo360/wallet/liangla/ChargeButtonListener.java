package com.qihoo360.wallet.liangla;

import android.view.View;
import android.widget.Toast;

import com.garvotor.framework.ui.DialogListener;

/**
 * 充值按钮：选中面额后下单
 */
final class ChargeButtonListener extends DialogListener {

	final LianglaChargeFragment fragment;

	ChargeButtonListener(LianglaChargeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onViewClick(View v) {
		if (fragment.selectedAmount == null) {
			Toast.makeText(fragment.getActivity(), "请选择充值金额", Toast.LENGTH_SHORT).show();
			return;
		}
		LianglaChargeFragment.requestChargeOrder(fragment);
	}
}
