/*
 * Opens the balance history from the index title's right button by launching TradeListFragment
 * with its data address in the URL argument. No fragment state is read, so the button works before
 * account info has loaded.
 */
package com.valvifen.wallet.account;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.valvifen.wallet.PluginLauncher;
import com.valvifen.wallet.account.trade.TradeListFragment;
import com.garvotor.framework.ui.DialogListener;

final class TradeListClickListener extends DialogListener {
    final QPWalletIndexFragment walletFragment;

    TradeListClickListener(QPWalletIndexFragment fragment) {
        walletFragment = fragment;
    }

    @Override
    @SuppressLint({"InflateParams"}) public final void onViewClick(View v) {
        Bundle data = new Bundle();
        data.putString("URL", "https://api.wallet.example/mpack/getAccTransList");
        PluginLauncher.launch(walletFragment.getActivity(), TradeListFragment.class.getName(), data);
    }
}
