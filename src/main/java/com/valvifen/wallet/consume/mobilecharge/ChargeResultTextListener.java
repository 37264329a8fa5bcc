/*
 * Stores gift-cash result text in the fragment's extraText. A null or empty result is ignored, so
 * any earlier value is kept.
 */
package com.valvifen.wallet.consume.mobilecharge;

import android.text.TextUtils;

import com.valvifen.wallet.consume.mobilecharge.ui.GiftCashResultListener;

final class ChargeResultTextListener implements GiftCashResultListener {
    final MobileChargeResultFragment fragment;

    ChargeResultTextListener(MobileChargeResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(String str) {
        if (!TextUtils.isEmpty(str)) {
            fragment.extraText = str;
        }
    }
}
