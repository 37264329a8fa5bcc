/*
 * Shows the card explanation text in a common dialog on InputCardNumberFragment. The
 * InputCardExplainDialogListener made for each click keeps this listener so it can close the
 * dialog.
 */
package com.valvifen.wallet.bind;

import android.view.View;

import com.valvifen.wallet.R;
import com.garvotor.framework.ui.DialogListener;

final class InputCardExplainClickListener extends DialogListener {
    final InputCardNumberFragment fragment;

    InputCardExplainClickListener(InputCardNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleClick(View view) {
        fragment.showDialog("", true, fragment.getString(R.string.qp_wallet_card_explain),
                "", new InputCardExplainDialogListener(this));
    }
}
