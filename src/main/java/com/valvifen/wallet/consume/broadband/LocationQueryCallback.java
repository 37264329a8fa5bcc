/*
 * Turns the location reply into the query screen's current city and starts loading its payment
 * projects. The loading view is hidden first on both the success and error paths. cityModel is
 * created on first use and refilled afterwards, and its name and area code, stored as pinyin, are
 * displayed. loadProjects then runs with the city and province codes. Malformed JSON stops before
 * loadProjects.
 */
package com.valvifen.wallet.consume.broadband;

import com.valvifen.wallet.consume.broadband.citylist.CityItem;
import com.garvotor.framework.Logger;
import com.garvotor.framework.http.handler.TextResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class LocationQueryCallback extends TextResponseHandler {

	final FixedBroadBandQueryFragment fragment;

	LocationQueryCallback(FixedBroadBandQueryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTextSuccess(Header[] headers, String content) {
		fragment.dismissLoading();
		try {
			JSONObject json = new JSONObject(content);
			// optString turns a missing key into an empty string, so loadProjects can receive
			// empty codes.
			String cityCode = json.optString("city_code");
			String provinceCode = json.optString("province_code");
			String areaCode = json.optString("area_code");
			String cityName = json.optString("name");
			if (fragment.cityModel == null) {
				fragment.cityModel = new CityItem();
			}
			fragment.cityModel.setPinyin(areaCode);
			fragment.cityModel.setCode(cityCode);
			fragment.cityModel.setName(cityName);
			fragment.cityModel.setProvince(provinceCode);
			fragment.mTvCity.setText(fragment.cityModel.getName());
			fragment.mTvNumberName.setText(fragment.cityModel.getPinyin());
			FixedBroadBandQueryFragment.loadProjects(fragment, fragment.cityModel.getCode(), fragment.cityModel.getProvince());
		} catch (JSONException ex) {
			// no handle
		}
	}

	@Override
	public void handleStatusCode(int statusCode) {
		fragment.dismissLoading();
		Logger.debug("getLocationInfo", "location failed errorCode = " + statusCode);
	}

}
