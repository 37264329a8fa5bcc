/*
 * Switches the trade list between its three tabs. The clicked tab is disabled and the other two
 * enabled, then the container's child fragment is replaced by a new list of type 0 (all), 1
 * (income) or 2 (outcome) for the same URL.
 */
package com.valvifen.wallet.account.trade;

import android.view.View;

import com.qihoo.wallet.support.v4.app.FragmentTransaction;
import com.valvifen.wallet.WalletIds;
import com.garvotor.framework.ui.DialogListener;

final class TabClickListener extends DialogListener {

    final TradeListFragment fragment;

    TabClickListener(TradeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onViewClick(View v) {
        if (v == fragment.allTab) {
            fragment.allTab.setEnabled(false);
            fragment.incomeTab.setEnabled(true);
            fragment.outcomeTab.setEnabled(true);
            // replace drops whatever list the container held, so each click starts a fresh list
            // with its own first-page load.
            FragmentTransaction manager = fragment.getChildFragmentManager().beginTransaction();
            manager.replace(WalletIds.fl_trade_list_container,
                    TradeListChildFragment.newInstance(0, fragment.url)).commit();
        } else if (v == fragment.incomeTab) {
            fragment.allTab.setEnabled(true);
            fragment.incomeTab.setEnabled(false);
            fragment.outcomeTab.setEnabled(true);
            FragmentTransaction ts = fragment.getChildFragmentManager().beginTransaction();
            ts.replace(WalletIds.fl_trade_list_container,
                    TradeListChildFragment.newInstance(1, fragment.url)).commit();
        } else {
            fragment.allTab.setEnabled(true);
            fragment.incomeTab.setEnabled(true);
            fragment.outcomeTab.setEnabled(false);
            FragmentTransaction ts1 = fragment.getChildFragmentManager().beginTransaction();
            ts1.replace(WalletIds.fl_trade_list_container,
                    TradeListChildFragment.newInstance(2, fragment.url)).commit();
        }
    }

}
