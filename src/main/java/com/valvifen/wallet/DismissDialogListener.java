/*
 * Dialog button listener that only dismisses the fragment's common dialog; showMessage uses it for
 * its single button.
 */
package com.valvifen.wallet;

import android.view.View;
import com.garvotor.framework.ui.DialogListener;

final class DismissDialogListener extends DialogListener {
    final BaseFragment fragment;

    DismissDialogListener(BaseFragment baseFragment) {
        this.fragment = baseFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.dismissCommonDialog();
    }
}
