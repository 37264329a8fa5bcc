/*
 * Handles the initial city info reply for the query screen, storing it as the fragment's cityInfo.
 * For a valid model, the default company is the first entry of lastCompanyInfo if there is one,
 * else the first entry of companyNameList. An invalid model shows the service notice.
 */
package com.valvifen.wallet.consume.broadband;

import android.widget.Toast;

import com.valvifen.wallet.consume.MobileResponseHandler;
import com.valvifen.wallet.consume.broadband.model.BroadBandCityModel;

import org.json.JSONObject;

final class QueryResultCallback extends MobileResponseHandler {

	final FixedBroadBandQueryFragment fragment;

	QueryResultCallback(FixedBroadBandQueryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onRecordReceived(Object record) {
		JSONObject json = (JSONObject) record;
		fragment.dismissLoading();
		fragment.cityInfo = new BroadBandCityModel(json);
		if (fragment.cityInfo != null && fragment.cityInfo.getValid()) {
			FixedBroadBandQueryFragment.showCityModel(fragment, fragment.cityInfo);
			if (fragment.cityInfo.lastCompanyInfo != null && fragment.cityInfo.lastCompanyInfo.size() > 0) {
				fragment.productInfo = fragment.cityInfo.lastCompanyInfo.get(0);
				fragment.projectText.setText(fragment.productInfo.value);
			} else {
				if (fragment.cityInfo.companyNameList != null && fragment.cityInfo.companyNameList.size() > 0) {
					fragment.productInfo = fragment.cityInfo.companyNameList.get(0);
					fragment.projectText.setText(fragment.productInfo.value);
				}
			}
		} else {
			FixedBroadBandQueryFragment.showServiceNotice(fragment);
		}
	}

	@Override
	public final void onBusinessError(String ret, String message, String response) {
		fragment.dismissLoading();
		// Result code 8 shows no toast, but every error, code 8 included, ends at the service
		// notice.
		int resultCode = Integer.valueOf(ret).intValue();
		if (resultCode != 8) {
			Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT).show();
		}
		FixedBroadBandQueryFragment.showServiceNotice(fragment);
	}

}
