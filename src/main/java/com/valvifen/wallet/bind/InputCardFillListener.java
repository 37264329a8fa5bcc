/*
 * Click listener that delegates to the static InputCardNumberFragment.showSupportedBanks for the
 * fragment it was created with.
 */
package com.valvifen.wallet.bind;

import android.view.View;

import com.garvotor.framework.ui.DialogListener;

final class InputCardFillListener extends DialogListener {
    final InputCardNumberFragment fragment;

    InputCardFillListener(InputCardNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleClick(View view) {
        InputCardNumberFragment.showSupportedBanks(fragment);
    }
}
