/*
 * Cancel handler for the unbind dialog; it only dismisses the dialog and leaves selectedCard and
 * the lists unchanged.
 */
package com.valvifen.wallet.account.bankcard;

import android.view.View;

import com.garvotor.framework.ui.DialogListener;

final class DialogCancelListener extends DialogListener {
    @Override
    public final void onClick(View v) {
        fragment.dismissCommonDialog();
    }

    DialogCancelListener(ManageBankCardFragment fragment) {
        this.fragment = fragment;
    }

    final ManageBankCardFragment fragment;
}
