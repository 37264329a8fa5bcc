/*
 * Dialog button listener that reaches InputAuthFragment through the owning
 * MobileExplainClickListener and dismisses the common dialog.
 */
package com.valvifen.wallet.bind;

import android.view.View;

import com.garvotor.framework.ui.DialogListener;

final class MobileExplainDialogListener extends DialogListener {
    final MobileExplainClickListener owner;

    MobileExplainDialogListener(MobileExplainClickListener listener) {
        owner = listener;
    }

    @Override
    public final void handleClick(View v) {
        owner.fragment.dismissCommonDialog();
    }
}
