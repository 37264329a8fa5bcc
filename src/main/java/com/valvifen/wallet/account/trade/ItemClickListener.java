/*
 * Opens the detail page for one list row, passing the row model and the list's URL into the detail
 * arguments.
 */
package com.valvifen.wallet.account.trade;

import android.os.Bundle;
import android.view.View;

import com.valvifen.wallet.PluginLauncher;
import com.valvifen.wallet.account.trade.model.TradeListItemModel;
import com.garvotor.framework.ui.DialogListener;

final class ItemClickListener extends DialogListener {

    private final TradeListItemModel model;
    final TradeListAdapter adapter;

    ItemClickListener(TradeListAdapter adapter, TradeListItemModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public final void onViewClick(View v) {
        long now = System.currentTimeMillis();
        // lastClickTime lives on the adapter, so the 1000 ms guard covers every row: a click at
        // 5000 after one at 4500 is dropped. Starting at 0 lets the first click through.
        if (Math.abs(now - adapter.lastClickTime) > 1000) {// 防止快速多次点击
            adapter.lastClickTime = now;
            Bundle arguments = TradeDetailFragment
                    .createArguments(model, adapter.fragment.getArguments().getString("URL"));
            PluginLauncher.launchFromFragment(adapter.fragment.getHostFragment(), TradeDetailFragment.class.getName(), arguments);
        }
    }

}
