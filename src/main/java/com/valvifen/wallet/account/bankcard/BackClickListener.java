/*
 * Back listener set only when the arguments mark the screen as a consume page; a click opens the
 * consume page and closes this screen.
 */
package com.valvifen.wallet.account.bankcard;

import android.view.View;

import com.garvotor.framework.ui.DialogListener;

final class BackClickListener extends DialogListener {
    BackClickListener(ManageBankCardFragment fragment) {
        this.fragment = fragment;
    }

    final ManageBankCardFragment fragment;

    @Override
    public final void onClick(View v) {
        fragment.initOverlay();	
    }

}
