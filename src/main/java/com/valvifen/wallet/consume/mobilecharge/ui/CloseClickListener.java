/*
 * Closes the gift dialog when its close view is clicked; FlowGiftDialog registers it on that view
 * in its constructor.
 */
package com.valvifen.wallet.consume.mobilecharge.ui;

import android.view.View;

import com.garvotor.framework.ui.DialogListener;

/**
 * 关闭按钮单击监听器.
 */
final class CloseClickListener extends DialogListener {

	final FlowGiftDialog dialog;

	/**
	 * 构造函数
	 */
	CloseClickListener(FlowGiftDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onViewClick(View view) {
		dialog.dismiss();
	}

}
