/*
 * Starts the add-bank-card flow from the pay dialog, passing the fragment's authed and balanceMix
 * state to the card-number page, then closes the current pay flow.
 */
package com.valvifen.wallet.pay;

import android.os.Bundle;
import android.view.View;

import com.valvifen.wallet.PluginLauncher;
import com.valvifen.wallet.bind.InputCardNumberFragment;
import com.garvotor.framework.ui.DialogListener;

final class BindCardClickListener extends DialogListener {
    final PayDialog holder;

    BindCardClickListener(PayDialog holder) {
        this.holder = holder;
    }

    @Override
    public final void onClicked(View v) {
        Bundle bundle = InputCardNumberFragment.buildBindArgs(false,
                holder.fragment.authed, holder.fragment.balanceMix);
        PluginLauncher.launchFromFragment(holder.fragment,
                InputCardNumberFragment.class.getName(), bundle);
        // The new page is launched from this fragment first, and only then is the fragment
        // dismissed and finished.
        holder.fragment.dismissAndFinish();
    }
}
