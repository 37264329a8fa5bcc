/*
 * Handles the forgot-password button of the verify-failure dialog. It dismisses the dialog and
 * then hands off to FindPwdNavigator.queryBindCards on the host fragment, passing the retry flag
 * through.
 */
package com.valvifen.wallet.account.pwd;

import android.view.View;

import com.garvotor.framework.ui.DialogListener;

final class FailureDialogClickListener extends DialogListener {
    final VerifyPayPasswordChildFragment fragment;
    private final boolean retry;
    FailureDialogClickListener(final VerifyPayPasswordChildFragment fragment, final boolean retry) {
        this.fragment = fragment;
        this.retry = retry;
    }

    @Override
    public final void onViewClick(final View view) {
        fragment.getHostFragment().dismissCommonDialog();
        // When retry is false, the password monitor is registered before navigation starts, so
        // password-monitor broadcasts sent after this point show as toasts.
        if (!this.retry) {
            VerifyPayPasswordChildFragment.registerPasswordMonitor(this.fragment);
        }
        FindPwdNavigator.queryBindCards(this.fragment.getHostFragment(), this.retry);
    }
}
