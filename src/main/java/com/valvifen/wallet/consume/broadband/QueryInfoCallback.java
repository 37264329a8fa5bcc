/*
 * Handles the city info reply for the query screen. A valid model shows the input area again,
 * replaces the fragment's cityInfo, displays it and selects the first company as the default
 * project. An invalid model shows the error view instead.
 */
package com.valvifen.wallet.consume.broadband;

import android.widget.Toast;

import com.valvifen.wallet.common.ResultCodeMessages;
import com.valvifen.wallet.consume.MobileResponseHandler;
import com.valvifen.wallet.consume.broadband.model.BroadBandCityModel;

import org.json.JSONObject;

final class QueryInfoCallback extends MobileResponseHandler {

	final FixedBroadBandQueryFragment fragment;

	QueryInfoCallback(FixedBroadBandQueryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onRecordReceived(Object record) {
		JSONObject json = (JSONObject) record;
		fragment.dismissLoading();
		BroadBandCityModel cityInfo = new BroadBandCityModel(json);
		// On success the input area is shown again, cityInfo is replaced, and the first company becomes
		// the default.
		if (cityInfo.getValid()) {
			FixedBroadBandQueryFragment.showInputView(fragment);
			fragment.cityInfo = cityInfo;
			FixedBroadBandQueryFragment.showCityModel(fragment, cityInfo);
			if (fragment.cityInfo.companyNameList != null && fragment.cityInfo.companyNameList.size() > 0) {
				fragment.productInfo = fragment.cityInfo.companyNameList.get(0);
				fragment.projectText.setText(fragment.productInfo.value);
			}
		} else {
			FixedBroadBandQueryFragment.showErrorView(fragment);
		}
	}

	@Override
	public final void onBusinessError(String ret, String message, String response) {
		super.onBusinessError(ret, message, response);
		fragment.dismissLoading();
		Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT).show();
		// Network and server errors only show a toast and keep the current view. Any other result
		// code also switches to the error view.
		if (!ret.equals(ResultCodeMessages.NETWORK_ERROR) && !ret.equals(ResultCodeMessages.SERVER_ERROR)) {
			FixedBroadBandQueryFragment.showErrorView(fragment);
		}
	}

}
