/*
 * Dialog button that confirms abandoning the payment. It closes the dialog, then ends the flow via
 * finishWithResult with code 300, "-1" and a user-cancel message.
 */
package com.valvifen.eid.main;

import android.view.View;

import com.garvotor.framework.ui.DialogListener;

/**
 * 确定放弃支付
 */
final class AbandonConfirmListener extends DialogListener {
    final NfcBaseFragment fragment;

    AbandonConfirmListener(NfcBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onViewClick(View v) {
        fragment.dismissCommonDialog();
        fragment.finishWithResult(300, "-1", "用户取消支付");
    }
}
