/*
 * Checks a withdraw request when the withdraw button is clicked and, if it passes, asks the server
 * to pre-check the amount. It blocks when there is no usable card and card binding is disallowed.
 * It stops without a message when the amount field rejects its input, and it compares the amount
 * with the balance before posting. DepositCheckCallback handles the reply.
 */
package com.valvifen.wallet.withdraw;

import android.text.TextUtils;
import android.view.View;

import com.valvifen.wallet.DisplayStyle;
import com.valvifen.wallet.network.WalletRequest;
import com.valvifen.wallet.view.ViewRuntimeException;
import com.garvotor.framework.http.RequestParams;
import com.garvotor.framework.ui.DialogListener;

final class WithdrawClick extends DialogListener {
    final WithdrawFragment fragment;
    
    WithdrawClick(WithdrawFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onViewClick(View v) {
        if (fragment.cardList.typeTwoCards.isEmpty() && fragment.account != null && fragment.account.allowBindCard == false) {
            fragment.showMessage(DisplayStyle.TYPE_DIALOG, "系统维护中，请稍后再试！");
            return;
        }

        final String amountStr;
        try {
            // getValidText throws ViewRuntimeException for invalid input, and the click then ends
            // here.
            amountStr = fragment.amountInput.getValidText();
        } catch (ViewRuntimeException e) {
            return;
        }

        if (!TextUtils.isEmpty(amountStr)) {
            long amount = Long.valueOf(amountStr);
            // Without withdrawInfo the limit stays 0, so any positive amount is refused; for
            // example, with a balance of 500 an amount of 600 gives the insufficient-balance
            // dialog, while 500 passes.
            long deadline = 0;

            if (fragment.withdrawInfo != null) {
                deadline = Long.valueOf(fragment.withdrawInfo.deadline);
            }

            if (amount > deadline) {
                fragment.showMessage(DisplayStyle.TYPE_DIALOG, "余额不足，请重新输入提现金额！");
            } else {
                RequestParams params = new RequestParams();
                params.addParam("amount", amountStr);
                fragment.reshowLoading();
                WalletRequest request = new WalletRequest(fragment);
                request.post("https://api.wallet-service.example/mpack/depositCheck", params, new DepositCheckCallback(this, amount));
            }
        }
    }
}
