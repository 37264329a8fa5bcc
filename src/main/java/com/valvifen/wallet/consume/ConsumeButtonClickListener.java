/*
 * Routes taps on the consume page's controls by view id. The wallet, bank-card and top-ad branches
 * first call PointPageLauncher.openPointPage with the login state. Each branch then opens the
 * wallet index, the bank-card flow, the top ad's action, the bill list or the password manager, or
 * starts login. When the user is logged out, the bank-card, bill and password entries start login
 * with their own request code instead.
 */
package com.valvifen.wallet.consume;

import android.os.Bundle;
import android.view.View;

import com.valvifen.wallet.PluginLauncher;
import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.account.QPWalletIndexFragment;
import com.valvifen.wallet.consume.promo.ActionEntry;
import com.valvifen.wallet.point.PointPageLauncher;

final class ConsumeButtonClickListener implements View.OnClickListener {
    final ConsumePageFragment fragment;

    ConsumeButtonClickListener(ConsumePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (WalletIds.wallet_view_container == id) {
            PointPageLauncher.openPointPage(fragment.getActivity(), "", fragment.isLoggedIn());

            PluginLauncher.launchFromFragment(fragment,
                    QPWalletIndexFragment.class.getName(),
                    new Bundle());
        } else if (WalletIds.bankcard_view_container == id) {
            PointPageLauncher.openPointPage(fragment.getActivity(), "", fragment.isLoggedIn());

            if (!fragment.isLoggedIn()) {
                // The bank-card, bill and password entries pass 65533, 65534 and 65535 as their
                // request codes.
                fragment.login(65533);
            } else {
                ConsumePageFragment.onBankCardClicked(fragment);
            }
        } else if (WalletIds.xyg_view_container == id) {
            // If config.topAd or its action is null, the code lands in the catch, and the tap then
            // does nothing more.
            try {
                PointPageLauncher.openPointPage(fragment.getActivity(),
                                                fragment.config.topAd.action.appId,
                                                fragment.isLoggedIn());
                ActionEntry.dispatch(fragment, fragment.config.topAd.action,
                        fragment.config.topAd.name);
            } catch (Exception e) {
            }
        } else if (WalletIds.consume_overlay_bill == id) {
            // The menu overlay entries close the overlay before going on, whether or not the user
            // is logged in.
            fragment.hideOverlay();
            if (!fragment.isLoggedIn()) {
                fragment.login(65534);
            } else {
                fragment.openTradeList();
            }
        } else if (WalletIds.consume_overlay_passwordmanager == id) {
            fragment.hideOverlay();
            if (!fragment.isLoggedIn()) {
                // Unlike the bill entry, this entry goes straight to the wallet callback's login
                // activity rather than through fragment.login.
                ConsumePageFragment.getWalletCallback().startLoginActivity(fragment, 65535);
            } else {
                fragment.openPayPasswordManager();
            }
        } else if (WalletIds.login == id) {
            ConsumePageFragment.getWalletCallback().startLoginActivity(fragment, 1);
        }
    }
}
