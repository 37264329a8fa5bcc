/*
 * Opens the help page from the menu overlay. It hides the overlay, builds WebFragment arguments
 * from the qp_wallet_faq title string and a fixed help address, and launches WebFragment in the
 * fragment's activity through PluginLauncher.
 */
package com.valvifen.wallet.consume;

import android.os.Bundle;
import android.view.View;

import com.valvifen.wallet.PluginLauncher;
import com.valvifen.wallet.WebFragment;
import com.valvifen.wallet.WalletStringIds;
import com.garvotor.framework.ui.DialogListener;

final class FaqClickListener extends DialogListener {
    final ConsumePageFragment fragment;

    FaqClickListener(ConsumePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.hideOverlay();
        Bundle bundle = WebFragment.buildArguments(fragment.getString(WalletStringIds.qp_wallet_faq),
                                                   "http://wallet.example/help/index");
        PluginLauncher.launch(fragment.getActivity(),
                              WebFragment.class.getName(),
                              bundle);
    }
}
