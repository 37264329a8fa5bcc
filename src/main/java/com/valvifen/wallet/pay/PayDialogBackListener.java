/*
 * Handles the pay dialog's back button. On the pay view it dismisses the dialog and, when an order
 * token exists, reports a cancellation with code 300; on the card list it goes back to the pay
 * view through refreshView.
 */
package com.valvifen.wallet.pay;

import android.view.View;

import com.valvifen.wallet.WalletStringIds;
import com.garvotor.framework.ui.DialogListener;

final class PayDialogBackListener extends DialogListener {

    final PayDialog dialog;

    PayDialogBackListener(PayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onViewClick(View v) {
        if (dialog.payView.getVisibility() == View.VISIBLE) {
            dialog.fragment.dismissCommonDialog();
            if( dialog.fragment.orderToken != null )
                dialog.fragment.sendPayResult(300, "", dialog.fragment.getString(WalletStringIds.qp_wallet_pay_state_cancel));
        } else {
            dialog.refreshView();
        }
    }
}
