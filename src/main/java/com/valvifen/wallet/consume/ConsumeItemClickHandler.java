/*
 * Dialog button handler for a promo entry. It dismisses the fragment's common dialog first, then
 * dispatches the stored ActionEntry with an empty name.
 */
package com.valvifen.wallet.consume;

import android.view.View;

import com.valvifen.wallet.consume.promo.ActionEntry;
import com.garvotor.framework.ui.DialogListener;

final class ConsumeItemClickHandler extends DialogListener {
    private final ActionEntry item;

    final ConsumePageFragment fragment;

    ConsumeItemClickHandler(ConsumePageFragment fragment, ActionEntry item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        fragment.dismissCommonDialog();
        ActionEntry.dispatch(fragment, item, "");
    }
}
