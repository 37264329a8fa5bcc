/*
 * Applies a company choice from the picker dialog: the chosen item becomes the query fragment's
 * productInfo, its value is shown in projectText, and the dialog closes.
 */
package com.valvifen.wallet.consume.broadband;

import android.view.View;

import com.valvifen.wallet.consume.broadband.model.CompanyNameItem;
import com.garvotor.framework.ui.DialogListener;

final class CityOptionClickListener extends DialogListener {

	final CityPickerDialog dialog;

	private final CompanyNameItem cityItem;

	CityOptionClickListener(CityPickerDialog dialog, CompanyNameItem cityItem) {
		this.dialog = dialog;
		this.cityItem = cityItem;
	}

	/*
	 * 按钮点击事件
	 */
	@Override
	public final void onViewClick(View v) {
		dialog.fragment.productInfo = cityItem;
		dialog.fragment.projectText.setText(dialog.fragment.productInfo.value);
		dialog.dismiss();
	}

}
