/*
 * Reacts to the balance-mix toggle on the pay dialog by storing the new state on the fragment and
 * refreshing the dialog, but only while the pay view is showing.
 */
package com.valvifen.wallet.pay;

import android.view.View;
import android.widget.CompoundButton;

final class BalanceMixCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PayDialog holder;

    BalanceMixCheckListener(PayDialog holder) {
        this.holder = holder;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView,
                                       boolean isChecked) {
        // Toggle changes that arrive while another view of the dialog is showing are ignored and
        // leave balanceMix unchanged.
        if (holder.payView.getVisibility() == View.VISIBLE) {
            holder.fragment.balanceMix = isChecked;
            if (isChecked) {
                holder.showAmountTitle();
            } else {
                holder.updateButtons();
            }

        }
    }
}
