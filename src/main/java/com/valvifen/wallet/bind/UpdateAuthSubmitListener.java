/*
 * Builds the payment request for an updated card. If bankCard.waitVerify matches the compared
 * literal, it sends the form parameters with wait_verify, card number and phonepwd_type "set".
 * Otherwise it sends a single page_inputs JSON string. Both paths then add bindid, pay_type
 * "bindpay", the bank code and is_balance_mix.
 */
package com.valvifen.wallet.bind;

import android.text.TextUtils;
import android.view.View;

import com.valvifen.wallet.common.QPWalletStringPair;
import com.valvifen.wallet.pay.request.DirectPayRequest;
import com.garvotor.framework.ui.DialogListener;

import java.util.ArrayList;

final class UpdateAuthSubmitListener extends DialogListener {
    final UpdateAuthFragment fragment;

    UpdateAuthSubmitListener(UpdateAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleClick(View v) {
        ArrayList<QPWalletStringPair> sendParams;
        if ("".equals(fragment.bankCard.waitVerify)) {
            sendParams = fragment.buildParams();
            // A null form list, or empty page_inputs in the other branch, ends the click without
            // sending anything.
            if (sendParams == null) {
                return;
            }
            sendParams.add(new QPWalletStringPair("wait_verify", fragment.bankCard.waitVerify));
            sendParams.add(new QPWalletStringPair("cardno", fragment.bankCard.cardNo));
            sendParams.add(new QPWalletStringPair("phonepwd_type", "set"));
        } else {
            sendParams = new ArrayList<QPWalletStringPair>();
            String pageInputs = UpdateAuthFragment.buildPageInputs(fragment);
            if (TextUtils.isEmpty(pageInputs)) {
                return;
            }
            sendParams.add(new QPWalletStringPair("page_inputs", pageInputs));
        }

        sendParams.add(new QPWalletStringPair("bindid", new StringBuilder(String.valueOf(fragment.bankCard.bindId)).toString()));
        sendParams.add(new QPWalletStringPair("pay_type", "bindpay"));
        sendParams.add(new QPWalletStringPair("bank_code", fragment.bankCard.bankCode));
        sendParams.add(new QPWalletStringPair("is_balance_mix", fragment.canMixPay ? "" : ""));

        String mobile;
        // The mobile number is the edited one when the field is visible, and otherwise the phone
        // number stored on the card.
        if (fragment.mobileEdit.getVisibility() == View.VISIBLE) {
            mobile = fragment.mobileEdit.getText();
        } else {
            mobile = fragment.bankCard.cardPhone;
        }
        // The same choice as in PayAuthSubmitListener: a direct request when a pay password is set
        // and the token type is not 1, otherwise the password dialog.
        if (fragment.orderModel.mpackPay.payPasswordSet && fragment.orderToken.type != 1) {
            new DirectPayRequest(fragment, mobile).send(sendParams, null, null);
        } else {
            fragment.showPasswordDialog(mobile, sendParams);
        }
    }
}
