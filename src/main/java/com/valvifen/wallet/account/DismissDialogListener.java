/*
 * Closes the version dialog from its confirm button; the dialog stays on the fragment so
 * showVersionDialog can show it again.
 */
package com.valvifen.wallet.account;

import android.view.View;

import com.garvotor.framework.ui.DialogListener;

final class DismissDialogListener extends DialogListener {
    final QPWalletIndexFragment walletFragment;

    DismissDialogListener(QPWalletIndexFragment fragment) {
        walletFragment = fragment;
    }

    @Override
    public final void onViewClick(View v) {
        walletFragment.versionDialog.dismiss();
    }
}
