/*
 * Grid cell click handler that forwards its stored AdState, with the adapter's fragment, to
 * ConsumePageFragment.onModuleClicked.
 */
package com.valvifen.wallet.consume;

import android.view.View;

import com.valvifen.wallet.consume.promo.AdState;

final class ModuleItemClickListener implements View.OnClickListener {
    final ModuleGridAdapter adapter;
    private final AdState item;

    ModuleItemClickListener(ModuleGridAdapter adapter, AdState item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        ConsumePageFragment.onModuleClicked(adapter.fragment, item);
    }
}
