/*
 * Dialog button listener that reaches InputCardNumberFragment through the owning
 * InputCardExplainClickListener and dismisses the common dialog.
 */
package com.valvifen.wallet.bind;

import android.view.View;

import com.garvotor.framework.ui.DialogListener;

final class InputCardExplainDialogListener extends DialogListener {
    final InputCardExplainClickListener owner;

    InputCardExplainDialogListener(InputCardExplainClickListener listener) {
        owner = listener;
    }

    @Override
    public final void handleClick(View view) {
        owner.fragment.dismissCommonDialog();
    }
}
