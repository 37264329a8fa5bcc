/*
 * Click listener that delegates to the static InputCardNumberFragment.checkCardNumber for the
 * fragment it was created with.
 */
package com.valvifen.wallet.bind;

import android.view.View;

import com.garvotor.framework.ui.DialogListener;

final class InputCardCheckListener extends DialogListener {
    final InputCardNumberFragment fragment;

    InputCardCheckListener(InputCardNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleClick(View view) {
        InputCardNumberFragment.checkCardNumber(fragment);
    }
}
