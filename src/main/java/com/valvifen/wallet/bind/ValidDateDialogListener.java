/*
 * Dialog button listener that reaches InputAuthFragment through the owning ValidDateClickListener
 * and dismisses the common dialog.
 */
package com.valvifen.wallet.bind;

import android.view.View;

import com.garvotor.framework.ui.DialogListener;

final class ValidDateDialogListener extends DialogListener {
    final ValidDateClickListener owner;

    ValidDateDialogListener(ValidDateClickListener listener) {
        owner = listener;
    }

    @Override
    public final void handleClick(View v) {
        owner.fragment.dismissCommonDialog();
    }
}
