/*
 * Shows the card explanation text in a common dialog on InputAuthFragment when clicked.
 */
package com.valvifen.wallet.bind;

import android.view.View;

import com.valvifen.wallet.R;
import com.garvotor.framework.ui.DialogListener;

final class CardExplainClickListener extends DialogListener {
    final InputAuthFragment fragment;

    CardExplainClickListener(InputAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleClick(View v) {
        // A new CardExplainDialogListener is made for each click and keeps this listener, so it
        // can reach the fragment to close the dialog.
        fragment.showDialog("", true,

                fragment.getString(R.string.qp_wallet_card_explain),

                "", new CardExplainDialogListener(this));
    }
}
