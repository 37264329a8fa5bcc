/*
 * Handles the done button on a TradeResultFragment by calling finishWithResult with code 100 and
 * no data, the same call the title back button makes.
 */
package com.valvifen.wallet.pay;

import android.view.View;

import com.garvotor.framework.ui.DialogListener;

final class ResultDoneListener extends DialogListener {
    final TradeResultFragment fragment;

    ResultDoneListener(TradeResultFragment tradeResultFragment) {
        this.fragment = tradeResultFragment;
    }

    @Override
    public final void onViewClick(View v) {
        fragment.finishWithResult(100, "", null);
    }
}
