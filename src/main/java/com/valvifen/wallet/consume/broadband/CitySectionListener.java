/*
 * Scrolls the city list to the first entry under the touched index letter.
 */
package com.valvifen.wallet.consume.broadband;

import com.valvifen.wallet.consume.broadband.citylist.OnTouchingLetterChangedListener;

final class CitySectionListener implements OnTouchingLetterChangedListener {

	final FixedBroadBandCityListFragment fragment;

	CitySectionListener(FixedBroadBandCityListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onTouchingLetterChanged(String s) {
		int position = fragment.cityAdapter.getPositionForSection(s.charAt(0));
		if (position != -1) {
			// The adapter position is shifted by one because list row 0 is the located-city
			// header. A position of -1 means no city falls under that letter.
			fragment.cityListView.setSelection(position + 1);
		}
	}

}
