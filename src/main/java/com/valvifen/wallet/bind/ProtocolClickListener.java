/*
 * Opens the wallet protocol page. A click builds WebFragment arguments from the protocol title
 * string and ServiceTypeStore.PROTOCOL_URL, then launches WebFragment from InputAuthFragment.
 */
package com.valvifen.wallet.bind;

import android.os.Bundle;
import android.view.View;

import com.valvifen.wallet.PluginLauncher;
import com.valvifen.wallet.R;
import com.valvifen.wallet.WebFragment;
import com.valvifen.wallet.common.ServiceTypeStore;
import com.garvotor.framework.ui.DialogListener;

final class ProtocolClickListener extends DialogListener {
    final InputAuthFragment fragment;

    ProtocolClickListener(InputAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleClick(View view) {
        Bundle arguments = WebFragment.buildArguments(
                fragment.getString(R.string.qp_wallet_protocol),
                ServiceTypeStore.PROTOCOL_URL);
        PluginLauncher.launchFromFragment(fragment, WebFragment.class.getName(), arguments);
    }
}
