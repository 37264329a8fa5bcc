/*
 * Opens the recharge record list when the user is logged in, passing the fuel card query and
 * detail endpoints as "url" and "detail_url"; otherwise it starts login.
 */
package com.valvifen.wallet.consume.fuel;

import android.os.Bundle;
import android.view.View;

import com.valvifen.wallet.PluginLauncher;
import com.valvifen.wallet.consume.mobilecharge.MobileChargeListFragment;

final class RecordClickListener implements View.OnClickListener {
	final FuelCardChargeFragment fragment;
	RecordClickListener(final FuelCardChargeFragment fragmentIn) {
		super();
		fragment = fragmentIn;
	}
	@Override
	public final void onClick(final View view) {
		if (fragment.isLoggedIn()) {
			Bundle args = new Bundle();
			args.putString("url", "https://charge.example/FuelCard/query");
			args.putString("detail_url", "https://charge.example/FuelCard/queryDetail");
			PluginLauncher.launchFromFragment(
					fragment, MobileChargeListFragment.class.getName(), args);
		} else {
			// Only code 360 is acted on in the fragment's onActivityResult, so nothing follows
			// automatically once this login returns.
			fragment.login(361);
		}
	}
}
