/*
 * Back in stage 1 asks the fragment for the abandon-payment prompt; in stage 2 it dismisses the
 * dialog and VisibilityToggleCallback flips back to stage 1 and reshows it.
 */
package com.valvifen.eid.view;

import android.view.View;

import com.garvotor.framework.ui.DialogListener;

/**
 * 对话框Dialog 返回按钮监听器<br>  共用对象
 * 
 */
final class DialogBackListener extends DialogListener {

    final EidPaymentDialog dialog;

    DialogBackListener(EidPaymentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onViewClick(View view) {
    	if(dialog.balanceVisible)
    		dialog.fragment.showAbandonDialog();
    	else
    		dialog.dismissWithCallback(new VisibilityToggleCallback(dialog));
    }
}
