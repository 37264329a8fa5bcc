/*
 * Builds a cancelable dialog that lists every company in the fragment's cityInfo.companyNameList
 * as a checkable row inside a scroll view. Each row is wired to a CityOptionClickListener carrying
 * its own item. The row whose key equals the current productInfo key starts out checked. The
 * cancel button and the back key both dismiss the dialog.
 */
package com.valvifen.wallet.consume.broadband;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;

import com.valvifen.wallet.consume.broadband.model.CompanyNameItem;
import com.valvifen.wallet.view.CheckableItemView;
import com.valvifen.wallet.view.WalletDialog;
import com.garvotor.framework.util.Utils;

final class CityPickerDialog extends WalletDialog {

	final FixedBroadBandQueryFragment fragment;

	@SuppressLint("InflateParams")
	public CityPickerDialog(FixedBroadBandQueryFragment fragment, Activity context) {
		super(context);
		this.fragment = fragment;
		setBackButtonVisible(false);
		setDialogTitle("选择缴费单位");
		setTitleLeft();
		setCancelable(true);
		setCancelButton("取消", new DialogCancelListener(CityPickerDialog.this));
		setOnKeyListener(new DialogKeyListener(CityPickerDialog.this));
		ScrollView optionPanel = new ScrollView(getContext());
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		// companyNameList must be non-null when the dialog is built; an empty list gives an empty
		// panel.
		for (int index = 0; index < fragment.cityInfo.companyNameList.size(); ++index) {
			CompanyNameItem cityItem = fragment.cityInfo.companyNameList.get(index);
			CheckableItemView option = new CheckableItemView(fragment.getActivity());
			option.setName(cityItem.value);
			// Each row is 50 dp tall, converted to pixels for this context.
			layout.addView(option, new LayoutParams(LayoutParams.MATCH_PARENT, Utils.dip2px(context, 50)));
			option.setOnClickListener(new CityOptionClickListener(CityPickerDialog.this, cityItem));
			if (fragment.productInfo != null && fragment.productInfo.key != null && fragment.productInfo.key.equals(cityItem.key)) {
				option.setChecked(true);
			}
			// Only the last row gets divider type 2; the other rows keep the view's default
			// divider.
			if (index == (fragment.cityInfo.companyNameList.size() - 1)) {
				option.setDividerType(2);
			}
		}
		optionPanel.addView(layout);
		setContentView(optionPanel);
	}

}
