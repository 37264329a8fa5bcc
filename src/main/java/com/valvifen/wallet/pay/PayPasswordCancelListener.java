/*
 * Leaves the pay dialog for the find-password path: closes the dialog, listens for the password
 * monitor broadcast, then queries bound cards.
 */
package com.valvifen.wallet.pay;

import android.view.View;

import com.valvifen.wallet.account.pwd.FindPwdNavigator;
import com.garvotor.framework.ui.DialogListener;

final class PayPasswordCancelListener extends DialogListener {
    final PayDialog holder;

    PayPasswordCancelListener(PayDialog holder) {
        this.holder = holder;
    }

    @Override
    public final void onClicked(View v) {
        QPWalletPayFragment.dismissPayDialog(holder.fragment);
        // The monitor is registered before queryBindCards runs, so an "action.password.monitor"
        // broadcast sent after this point reaches PasswordMonitor.
        holder.fragment.registerPasswordMonitor();
        FindPwdNavigator.queryBindCards(holder.fragment, false);
    }
}
