/*
 * Dismisses the city picker dialog when its cancel button is clicked.
 */
package com.valvifen.wallet.consume.broadband;

import android.view.View;

import com.garvotor.framework.ui.DialogListener;

final class DialogCancelListener extends DialogListener {

	final CityPickerDialog dialog;

	DialogCancelListener(CityPickerDialog dialog) {
		this.dialog = dialog;
	}

	/*
	 * 按钮点击事件
	 */
	@Override
	public final void onViewClick(View v) {
		dialog.dismiss();
	}

}
