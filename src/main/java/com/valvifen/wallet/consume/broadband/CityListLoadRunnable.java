/*
 * When run, loads the city data through the shared CityListManager instance, using the query
 * fragment's activity as context.
 */
package com.valvifen.wallet.consume.broadband;

import com.valvifen.wallet.consume.broadband.citylist.CityListManager;

final class CityListLoadRunnable implements Runnable {

	final FixedBroadBandQueryFragment fragment;

	CityListLoadRunnable(FixedBroadBandQueryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		CityListManager.getInstance().loadCities(fragment.getActivity());
	}

}
