/*
 * Retry button handler on the result screen. A click only calls the fragment's showPaymentDialog,
 * and the clicked view is not used.
 */
package com.valvifen.wallet.consume.mobilecharge;

import android.view.View;

import com.garvotor.framework.ui.DialogListener;

final class ChargeResultRetryClickListener extends DialogListener {
    final MobileChargeResultFragment fragment;

    ChargeResultRetryClickListener(MobileChargeResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onViewClick(View v) {
        fragment.showPaymentDialog();
    }
}
