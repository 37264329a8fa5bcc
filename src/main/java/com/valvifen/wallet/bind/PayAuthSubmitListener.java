/*
 * Submits the pay-auth form. Once buildParams yields a list, it either sends a DirectPayRequest
 * with the entered mobile number or first asks for the password.
 */
package com.valvifen.wallet.bind;

import android.view.View;

import com.valvifen.wallet.common.QPWalletStringPair;
import com.valvifen.wallet.pay.request.DirectPayRequest;
import com.garvotor.framework.ui.DialogListener;

import java.util.ArrayList;

final class PayAuthSubmitListener extends DialogListener {
    final PayAuthFragment fragment;

    PayAuthSubmitListener(PayAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleClick(View v) {
        ArrayList<QPWalletStringPair> params = fragment.buildParams();
        if (params == null) {
            return;
        }
        // The direct request is used only when the order's mpackPay has a pay password set and the
        // order token type is not 1. Every other case goes through showPasswordDialog.
        if (fragment.orderModel.mpackPay.payPasswordSet && fragment.orderToken.type != 1) {
            final String mobile = fragment.mobileEdit.getText();
            new DirectPayRequest(fragment, mobile).send(params, null, null);
        } else {
            fragment.showPasswordDialog(fragment.mobileEdit.getText(), params);
        }
    }
}
