/*
 * Loads cities into the fragment's cityList, then sends message 201 so CityListHandler handles the
 * result.
 */
package com.valvifen.wallet.consume.broadband;

final class CityLoadRunnable implements Runnable {

	final FixedBroadBandCityListFragment fragment;

	CityLoadRunnable(FixedBroadBandCityListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		fragment.cityList = fragment.pinyinUtil.loadCities(fragment.getActivity());
		fragment.handler.sendEmptyMessage(201);
	}

}
