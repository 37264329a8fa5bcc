/*
 * Decides how to leave InputCardNumberFragment: when canBack is set it dismisses and finishes at
 * once, otherwise it asks first through confirmExit.
 */
package com.valvifen.wallet.bind;

import android.view.View;

import com.garvotor.framework.ui.DialogListener;

final class InputCardNextStepListener extends DialogListener {
    final InputCardNumberFragment fragment;

    InputCardNextStepListener(InputCardNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleClick(View view) {
        if (fragment.canBack) {
            fragment.dismissAndFinish();
        } else {
            fragment.confirmExit();
        }
    }
}
