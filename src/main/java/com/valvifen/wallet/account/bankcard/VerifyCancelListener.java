/*
 * Cancel handler for the rebind dialog. The constructor always sets popOnly to true, so a click
 * only dismisses the dialog on the host and never calls dismissAndFinish.
 */
package com.valvifen.wallet.account.bankcard;

import android.view.View;

import com.valvifen.wallet.BaseFragment;
import com.garvotor.framework.ui.DialogListener;

final class VerifyCancelListener extends DialogListener {

    @Override
    public final void onClick(View v) {
        if (!popOnly) {
            host.dismissAndFinish();
        }

        host.dismissCommonDialog();
    }

    VerifyCancelListener(ManageBankCardFragment fragment, BaseFragment host) {
        this.fragment = fragment;
        popOnly = true;
        this.host = host;
    }

    final ManageBankCardFragment fragment;
    private final boolean popOnly;
    private final BaseFragment host;

}
