/*
 * Dialog button handler that reaches the verify child fragment through the VerifyPwdCallback's
 * fragment field and dismisses that fragment's host dialog.
 */
package com.valvifen.wallet.account.pwd;

import android.view.View;

import com.garvotor.framework.ui.DialogListener;

final class ConfirmClickListener extends DialogListener {
    final VerifyPwdCallback fragment;
    ConfirmClickListener(final VerifyPwdCallback callback) {
        this.fragment = callback;
    }

    @Override
    public final void onViewClick(final View view) {
        this.fragment.fragment.getHostFragment().dismissCommonDialog();
    }
}
