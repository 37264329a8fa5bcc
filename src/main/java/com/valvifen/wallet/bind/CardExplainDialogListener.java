/*
 * Button listener for the card explanation dialog; a click reaches the fragment through the owning
 * CardExplainClickListener and dismisses the common dialog.
 */
package com.valvifen.wallet.bind;

import android.view.View;

import com.garvotor.framework.ui.DialogListener;

final class CardExplainDialogListener extends DialogListener {
    final CardExplainClickListener owner;

    CardExplainDialogListener(CardExplainClickListener listener) {
        owner = listener;
    }

    @Override
    public final void handleClick(View v) {
        owner.fragment.dismissCommonDialog();
    }
}
