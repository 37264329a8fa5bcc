package com.qihoo360.wallet.liangla;

import android.view.View;

import com.garvotor.framework.ui.DialogListener;

/**
 * 错误提示框的确定按钮：关闭提示框
 */
final class ErrorDialogListener extends DialogListener {

	final LianglaChargeFragment fragment;

	ErrorDialogListener(LianglaChargeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onViewClick(View v) {
		fragment.dismissCommonDialog();
	}
}
