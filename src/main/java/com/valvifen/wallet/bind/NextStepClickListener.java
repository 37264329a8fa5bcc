/*
 * Leaves InputAuthFragment: with canBack set it dismisses and finishes at once and returns,
 * otherwise it calls confirmGiveUp.
 */
package com.valvifen.wallet.bind;

import android.view.View;

import com.garvotor.framework.ui.DialogListener;

final class NextStepClickListener extends DialogListener {
    final InputAuthFragment fragment;

    NextStepClickListener(InputAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleClick(View v) {
        if (fragment.canBack) {
            fragment.dismissAndFinish();
            return;
        }
        fragment.confirmGiveUp();
    }
}
