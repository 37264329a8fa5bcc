/*
 * Dialog button handler for a grid module. It dismisses the common dialog, then opens the stored
 * AdState through ConsumePageFragment.openModule.
 */
package com.valvifen.wallet.consume;

import android.view.View;

import com.valvifen.wallet.consume.promo.AdState;
import com.garvotor.framework.ui.DialogListener;

final class ModuleClickCallback extends DialogListener {
    private final AdState item;
    final ConsumePageFragment fragment;

    ModuleClickCallback(ConsumePageFragment fragment, AdState item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        fragment.dismissCommonDialog();
        ConsumePageFragment.openModule(fragment, item);
    }
}
