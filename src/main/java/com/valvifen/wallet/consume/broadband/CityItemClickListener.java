/*
 * Returns the tapped city to the calling activity under the citymodel extra with result code 201,
 * then finishes the activity.
 */
package com.valvifen.wallet.consume.broadband;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valvifen.wallet.consume.broadband.citylist.CityItem;

final class CityItemClickListener implements AdapterView.OnItemClickListener {

	final FixedBroadBandCityListFragment fragment;

	CityItemClickListener(FixedBroadBandCityListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Row 0 is the located-city header, so list rows are offset by one: position 3 reads
		// adapter item 2.
		CityItem item = position == 0 ? fragment.locatedCity : (CityItem) fragment.cityAdapter.getItem(position - 1);
		Intent intent = new Intent();
		intent.putExtra("citymodel", item);
		fragment.getActivity().setResult(201, intent);
		fragment.getActivity().finish();
	}

}
