/*
 * Turns the location service reply into the located city on the city list screen. The JSON fields
 * fill a CityItem that is created on first use and reused afterwards, with area_code stored in the
 * pinyin slot. The located-city row is then made visible with the city name. Malformed JSON leaves
 * the screen unchanged, and an error status is only logged.
 */
package com.valvifen.wallet.consume.broadband;

import android.view.View;

import com.valvifen.wallet.consume.broadband.citylist.CityItem;
import com.garvotor.framework.Logger;
import com.garvotor.framework.http.handler.TextResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class LocationCallback extends TextResponseHandler {

	final FixedBroadBandCityListFragment fragment;

	LocationCallback(FixedBroadBandCityListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTextSuccess(Header[] headers, String content) {
		try {
			JSONObject json = new JSONObject(content);
			String cityCode = json.optString("city_code");
			String provinceCode = json.optString("province_code");
			String areaCode = json.optString("area_code");
			String cityName = json.optString("name");
			if (fragment.locatedCity == null) {
				fragment.locatedCity = new CityItem();
			}
			// Missing keys become empty strings through optString, so a partial reply still shows
			// the row.
			fragment.locatedCity.setPinyin(areaCode);
			fragment.locatedCity.setCode(cityCode);
			fragment.locatedCity.setName(cityName);
			fragment.locatedCity.setProvince(provinceCode);
			fragment.locateLayout.setVisibility(View.VISIBLE);
			fragment.locateText.setText(fragment.locatedCity.getName());
		} catch (JSONException ex) {
			// no handle
		}
	}

	@Override
	public void handleStatusCode(int statusCode) {
		Logger.debug("getLocationInfo", "location failed errorCode = " + statusCode);
	}

}
