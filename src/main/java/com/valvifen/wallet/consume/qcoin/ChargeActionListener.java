/*
 * Dispatches clicks from the fragment's clear, commit and FAQ buttons by view id.
 */
package com.valvifen.wallet.consume.qcoin;

import android.os.Bundle;
import android.view.View;

import com.valvifen.wallet.PluginLauncher;
import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.WebFragment;
import com.garvotor.framework.ui.DialogListener;

final class ChargeActionListener extends DialogListener {
    private final QCoinChargeFragment fragment;

    ChargeActionListener(final QCoinChargeFragment qCoinChargeFragment) {
        fragment = qCoinChargeFragment;
    }

    @Override
    public final void handleClick(final View v) {
        final int id = v.getId();
        if (id == WalletIds.btn_clear) {
            // Clearing the text also fires AmountTextWatcher, which hides the clear button as well
            // and deselects every preset.
            if (fragment.amountInput != null) {
                fragment.amountInput.setText("");
                fragment.clearButton.setVisibility(View.GONE);
            }
        } else if (id == WalletIds.btn_commit) {
            // A logged-out user is sent to login with loginRequestCode;
            // QCoinChargeFragment.onActivityResult then creates the order if the login returns
            // logged in.
            if (fragment.isLoggedIn()) {
                fragment.createOrder();
            } else {
                fragment.login(QCoinChargeFragment.loginRequestCode);
            }
        } else if (id == WalletIds.btn_faq) {
            // The FAQ opens in WebFragment with a fixed title and address.
            Bundle args = WebFragment.buildArguments
                    ("常见问题", "http://help.example/help/game#&helplist1");
            PluginLauncher.launchFromFragment(fragment, WebFragment.class.getName(), args);
        }
    }
}
