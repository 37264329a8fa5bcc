/*
 * When password entry completes with a non-null password, passes the order's mpackPay model and
 * the password input to PayDialog.setFullMask.
 */
package com.valvifen.wallet.pay;

import com.valvifen.wallet.view.OnPasswordCompleteListener;

final class CardSubmitCallback implements OnPasswordCompleteListener {
    final PayDialog holder;

    CardSubmitCallback(PayDialog holder) {
        this.holder = holder;
    }

    @Override
    public final void onPasswordComplete() {
        if (holder.passwordView.passwordInput.getPassword() != null){
            PayDialog.setFullMask(holder, holder.fragment.orderModel.mpackPay, holder.passwordView.passwordInput);
        }
    }
}
