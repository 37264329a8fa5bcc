/*
 * Click listener for the withdraw pay button that delegates to the static
 * WithdrawAuthFragment.submitWithdraw for its fragment.
 */
package com.valvifen.wallet.bind;

import android.view.View;

import com.garvotor.framework.ui.DialogListener;

final class WithdrawSubmitListener extends DialogListener {
    final WithdrawAuthFragment fragment;

    WithdrawSubmitListener(WithdrawAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleClick(View v) {
        WithdrawAuthFragment.submitWithdraw(fragment);
    }
}
