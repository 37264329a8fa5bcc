/*
 * Opens the card-number entry screen from the pay-method list. The bind arguments carry the
 * fragment's authed flag and a mix flag.
 */
package com.valvifen.wallet.pay;

import android.os.Bundle;
import android.view.View;

import com.valvifen.wallet.PluginLauncher;
import com.valvifen.wallet.bind.InputCardNumberFragment;
import com.garvotor.framework.ui.DialogListener;

final class InputCardClickListener extends DialogListener {

    final PayDialog dialog;

    InputCardClickListener(PayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onViewClick(View v) {

        // When mixing is allowed the mix flag is balanceMix; otherwise it is canMixPay, which is
        // false in that case, so mixing is never requested where it is not allowed.
        Bundle arguments = InputCardNumberFragment.
                buildBindArgs(true, dialog.fragment.authed,
                        dialog.fragment.canMixPay ? dialog.fragment.balanceMix : dialog.fragment.canMixPay);
        PluginLauncher.launchFromFragment(dialog.fragment, InputCardNumberFragment.class.getName(),
                arguments);
    }
}
