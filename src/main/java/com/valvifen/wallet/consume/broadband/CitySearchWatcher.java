/*
 * Refilters the city list each time the search text changes, passing the whole current text to
 * filterCities. The other two callbacks do nothing.
 */
package com.valvifen.wallet.consume.broadband;

import android.text.Editable;
import android.text.TextWatcher;

final class CitySearchWatcher implements TextWatcher {

	final FixedBroadBandCityListFragment fragment;

	CitySearchWatcher(FixedBroadBandCityListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable eb) {
		FixedBroadBandCityListFragment.filterCities(fragment, eb.toString());
	}

}
