/*
 * Ties pay-password setup back to the payment dialog: onStart slides the dialog out, onError shows
 * the message as a toast and slides it back in, and onSuccess shows a toast and calls the
 * fragment's initOverlay.
 */
package com.valvifen.eid.view;

import android.text.TextUtils;
import android.widget.Toast;

import com.valvifen.wallet.pay.request.PayPasswordCallback;

/**
 * 设置支付密码回调接口实现<br>  共用对象
 * 
 */
final class PayResultCallback implements PayPasswordCallback {

    final EidPaymentDialog dialog;

    PayResultCallback(EidPaymentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onSuccess() {
    	 Toast.makeText(dialog.fragment.getActivity(), "", Toast.LENGTH_SHORT).show();
        dialog.fragment.initOverlay();
    }

    @Override
    public final void onStart() {
    	dialog.startDismiss();
    }

    @Override
    public final void onError(String errorMsg) {
        // TextUtils.isEmpty also covers null, so the toast never receives null text.
        String s = TextUtils.isEmpty(errorMsg) ? "" : errorMsg;
        Toast.makeText(dialog.fragment.getActivity(), s, Toast.LENGTH_SHORT).show();
        dialog.startShow();
    }
}
