/*
 * Opens the withdraw protocol page in WebFragment when the protocol link is tapped, using the
 * protocol string resource as the title and the URL held by ServiceTypeStore; AccountCallback
 * attaches it to the protocol text view.
 */
package com.valvifen.wallet.withdraw;

import android.os.Bundle;
import android.view.View;

import com.valvifen.wallet.PluginLauncher;
import com.valvifen.wallet.WalletStringIds;
import com.valvifen.wallet.WebFragment;
import com.valvifen.wallet.common.ServiceTypeStore;
import com.garvotor.framework.ui.DialogListener;

final class ProtocolClick extends DialogListener {
    final WithdrawFragment fragment;
    
    ProtocolClick(WithdrawFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onViewClick(View v) {
        Bundle args = WebFragment.buildArguments(fragment.getString(WalletStringIds.qp_wallet_protocol), ServiceTypeStore.PROTOCOL_URL);
        PluginLauncher.launchFromFragment(fragment, WebFragment.class.getName(), args);
    }
}
