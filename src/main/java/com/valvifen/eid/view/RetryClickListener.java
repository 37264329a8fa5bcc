/*
 * Closes the fragment's common dialog on click; the balance row passes it into pay-password setup
 * as its button listener.
 */
package com.valvifen.eid.view;

import android.view.View;

import com.garvotor.framework.ui.DialogListener;

/**
 * 关闭通用对话框的监听器
 * 
 */
final class RetryClickListener extends DialogListener {

    final EidPaymentDialog dialog;

    RetryClickListener(EidPaymentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onViewClick(View v) {
        dialog.fragment.dismissCommonDialog();
    }
}
