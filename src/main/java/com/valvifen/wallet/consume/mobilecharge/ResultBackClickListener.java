/*
 * A dialog click only calls isSheetShowing on the result fragment. The listener holds no state
 * besides that fragment.
 */
package com.valvifen.wallet.consume.mobilecharge;

import android.view.View;

import com.garvotor.framework.ui.DialogListener;

final class ResultBackClickListener extends DialogListener {
    final BaseChargeResultFragment fragment;

    ResultBackClickListener(BaseChargeResultFragment core) {
        fragment = core;
    }

    @Override
    public final void handleClick(View v) {
        fragment.isSheetShowing();
    }
}
