package com.valvifen.wallet.consume.broadband;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Applies city list work on the handler's thread. Message 200 pushes filteredCities into the
 * adapter. Message 201, sent after loading, hides the loading view, then either shows a toast and
 * closes the screen when cityList is null or builds the list.
 */
final class CityListHandler extends Handler {

	final FixedBroadBandCityListFragment fragment;

	CityListHandler(FixedBroadBandCityListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 200) {
			fragment.cityAdapter.setData(fragment.filteredCities);
		} else if (msg.what == 201) {
			fragment.dismissLoading();
			if (fragment.cityList == null) {
				Toast.makeText(fragment.getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
				fragment.dismissAndFinish();
			} else {
				fragment.initCityList();
			}
		}
	}

}
