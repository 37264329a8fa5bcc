/*
 * Click listener that dismisses the owning action-sheet dialog whenever its view is clicked.
 */
package com.valvifen.wallet.view;

import android.view.View;

import com.garvotor.framework.ui.ViewClickListener;

final class DialogDismissListener extends ViewClickListener {

    final ActionSheetDialog dialog;

    DialogDismissListener(ActionSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onViewClick(View v) {
        dialog.dismiss();
    }

}
