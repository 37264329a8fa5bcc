/*
 * Handles the OK button of a result dialog on a TradeStepFragment. It either just closes the
 * dialog so the flow goes on, or ends the trade by reporting code 200 with the stored order number
 * and message.
 */
package com.valvifen.wallet.pay;

import android.view.View;

import com.garvotor.framework.ui.DialogListener;

final class ConfirmDialogListener extends DialogListener {
    /**
     * Chooses between the two actions when the button is clicked.
     */
    private final boolean dismissOnly;
    private final String orderNo;
    private final String resultMessage;
    final TradeStepFragment fragment;

    ConfirmDialogListener(TradeStepFragment fragment, boolean dismissOnly, String orderNo, String resultMessage) {
        this.fragment = fragment;
        this.dismissOnly = dismissOnly;
        this.orderNo = orderNo;
        this.resultMessage = resultMessage;
    }

    @Override
    public final void onViewClick(View v) {
        if (dismissOnly) {// 只关闭dialog，不结束流程
            fragment.dismissCommonDialog();
        } else {// 直接结束交易
            fragment.sendPayResult(200, orderNo, resultMessage);
        }
    }
}
