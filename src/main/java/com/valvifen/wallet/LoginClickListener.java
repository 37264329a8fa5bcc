/*
 * Dialog button listener that, while the fragment is still attached, starts login with request
 * code 1 and then dismisses the common dialog; showAlert attaches it.
 */
package com.valvifen.wallet;

import android.view.View;
import com.garvotor.framework.ui.DialogListener;

final class LoginClickListener extends DialogListener {
    final BaseFragment fragment;

    LoginClickListener(BaseFragment baseFragment) {
        this.fragment = baseFragment;
    }

    @Override
    public final void onClick(View view) {
        if (this.fragment.isAdded() && !this.fragment.isRemoving()) {
            this.fragment.login(1);
            this.fragment.dismissCommonDialog();
        }
    }
}
