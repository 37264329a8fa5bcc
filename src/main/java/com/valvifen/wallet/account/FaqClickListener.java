/*
 * Opens the help page for the FAQ button. It first hides the index fragment's overlay, then
 * launches a WebFragment whose arguments carry the FAQ title string and the fixed help address.
 */
package com.valvifen.wallet.account;

import android.os.Bundle;
import android.view.View;

import com.valvifen.wallet.PluginLauncher;
import com.valvifen.wallet.WalletStringIds;
import com.valvifen.wallet.WebFragment;
import com.garvotor.framework.ui.DialogListener;

final class FaqClickListener extends DialogListener {
    final QPWalletIndexFragment walletFragment;

    FaqClickListener(QPWalletIndexFragment fragment) {
        walletFragment = fragment;
    }

    @Override
    public final void onViewClick(View v) {
        walletFragment.hideOverlay();

        Bundle args = WebFragment.buildArguments(walletFragment.getString(WalletStringIds.qp_wallet_faq),
                "http://help.wallet.example/help/pay");
        PluginLauncher.launch(walletFragment.getActivity(), WebFragment.class.getName(), args);
    }
}
