/*
 * Auth form for withdrawing to a newly bound card. BindCardCallback fills buildArguments with the
 * BindBankCardModel, and unregisterResultReceiver reads it back and builds the cardType label.
 * initOverlay shows the card's required inputs and wires the pay button, and submitWithdraw sends
 * the request when that button is clicked.
 */
package com.valvifen.wallet.bind;

import android.os.Bundle;

import com.valvifen.wallet.R;
import com.valvifen.wallet.bind.model.BindBankCardModel;
import com.valvifen.wallet.bind.request.WithdrawRequest;
import com.valvifen.wallet.common.QPWalletStringPair;

import java.util.ArrayList;

public class WithdrawAuthFragment extends InputAuthFragment {

    protected BindBankCardModel bindCard;

    public static Bundle buildArguments(BindBankCardModel bindCard, boolean authed, boolean canMixPay) {
        Bundle args = new Bundle();
        args.putParcelable("key.bind.card", bindCard);
        args.putBoolean("key.can.back", true);
        args.putBoolean("key.is.authed", authed);
        args.putBoolean("key.can.mix.pay", canMixPay);
        return args;
    }

    @Override
    protected final void unregisterResultReceiver() {
        Bundle args = getArguments();
        // With no arguments this returns before the parent call, so bindCard stays null for
        // initOverlay and submitWithdraw.
        if (args == null) {
            return;
        }
        super.unregisterResultReceiver();
        bindCard = args.getParcelable("key.bind.card");

        if ("".equals(bindCard.cardLastNo)) {
            cardType = bindCard.bankName + "";
        } else if ("".equals(bindCard.cardLastNo)) {
            cardType = bindCard.bankName + "";
        } else {
            // The label is the bank name, two spaces, then cardLastNo.
            cardType = bindCard.bankName
                    + "  "
                    + bindCard.cardLastNo;
        }
    }

    @Override
    protected final void initOverlay() {
        showInputFields(bindCard.needInputs);

        isSheetShowing();

        findView(R.id.btn_pay).setOnClickListener(new WithdrawSubmitListener(this));
    }

    static void submitWithdraw(WithdrawAuthFragment fragment) {
        ArrayList<QPWalletStringPair> params = fragment.buildParams();
        if (params == null) {
            return;
        }
        // Token, bind type and withdraw amount are always added to the form fields. The
        // wait_verify, bindid and bank_code fields are added only when waitVerify matches the
        // compared literal.
        params.add(new QPWalletStringPair("token", fragment.bindCard.token));
        params.add(new QPWalletStringPair("bind_type", String.valueOf(fragment.bindCard.bindType)));
        params.add(new QPWalletStringPair("amount", String.valueOf(fragment.bindCard.withdrawAmount)));
        if ("".equals(fragment.bindCard.waitVerify)) {
            params.add(new QPWalletStringPair("wait_verify", fragment.bindCard.waitVerify));
            params.add(new QPWalletStringPair("bindid", fragment.bindCard.bindId));
            params.add(new QPWalletStringPair("bank_code", fragment.bindCard.bankCode));
        }
        // The request also gets the entered mobile number and the whole card model.
        new WithdrawRequest(fragment, fragment.mobileEdit.getText(), fragment.bindCard).send(params);
    }

}
