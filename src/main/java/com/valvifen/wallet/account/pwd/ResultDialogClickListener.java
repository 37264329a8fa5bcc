/*
 * Confirm button of the verify-failure dialog. It dismisses the dialog and then either reopens the
 * password keyboard so the user can try again or, when clearInput is false, finishes the activity.
 */
package com.valvifen.wallet.account.pwd;

import android.view.View;

import com.valvifen.wallet.view.PasswordInputView;
import com.garvotor.framework.ui.DialogListener;

final class ResultDialogClickListener extends DialogListener {
    final VerifyPayPasswordChildFragment fragment;
    private final boolean clearInput;
    ResultDialogClickListener(final VerifyPayPasswordChildFragment fragment, final boolean clearInput) {
        this.fragment = fragment;
        this.clearInput = clearInput;
    }

    @Override
    public final void onViewClick(final View view) {
        fragment.getHostFragment().dismissCommonDialog();
        if (this.clearInput) {
            final PasswordInputView input = fragment.passwordInput;
            fragment.getActivity();
            input.showKeyboard();
        }
        else {
            // This closes the whole screen, not only the dialog.
            fragment.getActivity().finish();
        }
    }
}
