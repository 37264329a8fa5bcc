/*
 * Stores the balance checkbox state on the fragment and refreshes the payment dialog's title to
 * match.
 */
package com.valvifen.wallet.pay;

import android.widget.CompoundButton;

final class BalanceCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PaymentDialog dialog;

    BalanceCheckListener(PaymentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        dialog.fragment.balanceMix = isChecked;
        // Checked shows the balance-plus-card total through setTotalTitle; unchecked puts the
        // plain pay amount back through updateButtons.
        if (isChecked) {
            dialog.setTotalTitle();
        } else {
            dialog.updateButtons();
        }
    }
}
