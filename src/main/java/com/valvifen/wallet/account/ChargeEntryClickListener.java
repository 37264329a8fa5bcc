/*
 * Opens the charge screen from the wallet index, passing along the optional charge hint text and
 * color from the account's withdrawInfo.
 */
package com.valvifen.wallet.account;

import android.text.TextUtils;
import android.view.View;

import com.valvifen.wallet.PluginLauncher;
import com.garvotor.framework.ui.DialogListener;

final class ChargeEntryClickListener extends DialogListener {
    final QPWalletIndexFragment walletFragment;

    ChargeEntryClickListener(QPWalletIndexFragment fragment) {
        walletFragment = fragment;
    }

    @Override
    public final void onViewClick(View v) {
        String hintText = "";
        long cur = System.currentTimeMillis();
        // Clicks within one second of the last accepted one are ignored: after a click at 1000 ms,
        // one at 1500 ms is dropped and one at 2100 ms goes through. Math.abs also lets a click
        // through if the clock has moved back more than a second.
        if (Math.abs(cur - walletFragment.lastChargeClickTime) > 1000) {
            walletFragment.lastChargeClickTime = cur;
            // Both values fall back to an empty string when account info has not arrived yet, and
            // ChargeFragment treats an empty text as no hint.
            if (walletFragment.accountInfo != null
                    && walletFragment.accountInfo.withdrawInfo != null
                    && !TextUtils.isEmpty(walletFragment.accountInfo.withdrawInfo.chargeText)) {
                hintText = walletFragment.accountInfo.withdrawInfo.chargeText;
            }
            String color = "";
            if (walletFragment.accountInfo != null
                    && walletFragment.accountInfo.withdrawInfo != null
                    && !TextUtils.isEmpty(walletFragment.accountInfo.withdrawInfo.chargeColor)) {
                color = walletFragment.accountInfo.withdrawInfo.chargeColor;
            }
            PluginLauncher.launchFromFragment(walletFragment, ChargeFragment.class.getName(),
                    ChargeFragment.createArguments(hintText, color));
        }
    }
}
