/*
 * Retry handler for the account-info error view; it reaches the fragment through the
 * AccountListener that created it and reloads the cards.
 */
package com.valvifen.wallet.account.bankcard;

import android.view.View;

import com.garvotor.framework.ui.DialogListener;

final class RefreshClickListener extends DialogListener {
    @Override
    public final void onClick(View v) {
        parent.fragment.loadBindCards();
    }

    RefreshClickListener(AccountListener parent) {
        this.parent = parent;
    }

    final AccountListener parent;
}
