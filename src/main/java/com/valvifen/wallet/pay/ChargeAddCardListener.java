/*
 * Opens card-number entry from the charge dialog's card list to bind a new card, passing the
 * fragment's quickPay flag and always false as the third argument.
 */
package com.valvifen.wallet.pay;

import android.os.Bundle;
import android.view.View;

import com.valvifen.wallet.PluginLauncher;
import com.valvifen.wallet.bind.InputCardNumberFragment;
import com.garvotor.framework.ui.DialogListener;

final class ChargeAddCardListener extends DialogListener {
    final ChargePayDialog dialog;

    ChargeAddCardListener(ChargePayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onViewClick(View v) {
        Bundle bundle = InputCardNumberFragment.buildBindArgs(true, dialog.fragment.quickPay, false);
        PluginLauncher.launchFromFragment(dialog.fragment, InputCardNumberFragment.class.getName(), bundle);
    }
}
