/*
 * Opens the wallet protocol page when its view is clicked. It launches WebFragment from the charge
 * fragment with the protocol title string and the URL held in ServiceTypeStore.protocolUrl.
 */
package com.valvifen.wallet.consume.broadband;

import android.os.Bundle;
import android.view.View;

import com.valvifen.wallet.PluginLauncher;
import com.valvifen.wallet.WalletStringIds;
import com.valvifen.wallet.WebFragment;
import com.valvifen.wallet.common.ServiceTypeStore;
import com.garvotor.framework.ui.DialogListener;

final class ChargeProtocolClickListener extends DialogListener {

	final FixedBroadBandChargeFragment fragment;

	ChargeProtocolClickListener(FixedBroadBandChargeFragment fragment) {
		this.fragment = fragment;
	}

	/*
	 * 查看协议
	 */
	@Override
	public final void onViewClick(View v) {
		Bundle bundle = WebFragment.buildArguments(fragment.getString(WalletStringIds.qp_wallet_protocol), ServiceTypeStore.protocolUrl);
		PluginLauncher.launchFromFragment(fragment, WebFragment.class.getName(), bundle);
	}

}
