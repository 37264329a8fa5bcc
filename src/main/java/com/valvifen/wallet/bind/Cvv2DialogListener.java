/*
 * Closes the CVV2 image dialog: a click reaches InputAuthFragment through the owning
 * Cvv2ClickListener and calls dismissCommonDialog.
 */
package com.valvifen.wallet.bind;

import android.view.View;

import com.garvotor.framework.ui.DialogListener;

final class Cvv2DialogListener extends DialogListener {
    final Cvv2ClickListener owner;

    Cvv2DialogListener(Cvv2ClickListener listener) {
        owner = listener;
    }

    @Override
    public final void handleClick(View v) {
        owner.fragment.dismissCommonDialog();
    }
}
