/*
 * Handles a tap on a pay-mode row of the pay dialog.
 */
package com.valvifen.wallet.pay;

import android.view.View;

import com.valvifen.wallet.pay.form.PaymentItemView;

final class PayModeClickListener implements View.OnClickListener {
    final PayDialog holder;
    private final PaymentItemView payModeView;

    PayModeClickListener(PayDialog holder, PaymentItemView payModeView) {
        this.holder = holder;
        this.payModeView=payModeView;
    }

    @Override
    public final void onClick(View v) {
        // With sufficient balance the tap selects balance payment and clears any bank card.
        // Otherwise, if mixing is allowed, it flips balanceMix and shows the new state on the row.
        // With neither, the tap does nothing.
        boolean mixIntegrated = true;
        if (holder.fragment.orderModel.mpackPay.balanceSufficient) {
            holder.fragment.balanceMix = true;
            PayDialog.clearCardSelection(holder);
            PayDialog.selectBankCard(holder, null);
            holder.refreshView();
        } else if (holder.fragment.orderModel.mpackPay.mixable) {
            // This is a toggle: true becomes false, and false becomes mixIntegrated, which is
            // always true here.
            holder.fragment.balanceMix=(holder.fragment).balanceMix?false:mixIntegrated;
            payModeView.setChecked(holder.fragment.balanceMix);
            holder.setupMixPay();
        }
    }
}
