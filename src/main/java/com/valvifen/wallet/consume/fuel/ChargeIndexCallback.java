/*
 * Receives the fuel card index response. It dismisses the spinner and parses a ChargeIndexModel;
 * on success it stores the model in the fragment and updates the hint, the notice bar and the card
 * number suggestions. firstLoad ends after the first response or business error, whichever comes
 * first.
 */
package com.valvifen.wallet.consume.fuel;

import android.widget.Toast;

import com.valvifen.wallet.consume.MobileResponseHandler;
import com.valvifen.wallet.consume.mobilecharge.model.ChargeIndexModel;
import com.valvifen.wallet.consume.mobilecharge.model.MobileHistoryItem;
import com.garvotor.framework.Logger;

import org.json.JSONObject;

final class ChargeIndexCallback extends MobileResponseHandler {
	final FuelCardChargeFragment fragment22;
	ChargeIndexCallback(final FuelCardChargeFragment fragmentIn) {
		super();
		fragment22 = fragmentIn;
	}
	@Override
	public final void onRecordReceived(final Object response) {
		JSONObject json = (JSONObject) response;
		Logger.debug(FuelCardChargeFragment.TAG, "MobileIndex:" + json.toString());
		fragment22.dismissLoading();
		ChargeIndexModel model = new ChargeIndexModel();
		model.tryParse(json);
		if (model.getParsed()) {
			fragment22.indexModel = model;
			fragment22.hintView.setText(model.showMessage);
			fragment22.showNotice(model);
			// On first load the field is filled with history entry 0, falling back to qidMobile
			// when the history is empty.
			if (fragment22.firstLoad) {
				// 首次加载时填入最近一次使用的卡号
				String lastPhone = "";
				if (!model.historyList.isEmpty()) {
					lastPhone = ((MobileHistoryItem) model.historyList.get(0)).mobile;
				} else {
					lastPhone = model.qidMobile;
				}
				fragment22.cardNumberEdit.setCardNumber(lastPhone);
			}
			fragment22.updateSuggestions(model);
		} else {
			handleStatusCode(8);
		}
		// Cleared on both outcomes, so the autofill happens for the first response only.
		fragment22.firstLoad = false;
	}
	@Override
	public final void onBusinessError(final String code,
			final String message, final String detailMessage) {
		fragment22.dismissLoading();
		// Errors from later reloads, which run on every resume, show no toast.
		if (fragment22.firstLoad) {
			Toast.makeText(fragment22.getActivity(), message, Toast.LENGTH_SHORT).show();
		}
		fragment22.firstLoad = false;
	}
}
