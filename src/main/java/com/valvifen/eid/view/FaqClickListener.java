/*
 * Opens the FAQ in a WebFragment launched through PluginLauncher, titled from the qp_eid_faq
 * string and pointed at EidUrls.scanPageUrl; the underlined link set up in the payment dialog's
 * constructor triggers it.
 */
package com.valvifen.eid.view;

import android.view.View;

import com.valvifen.eid.api.EidUrls;
import com.valvifen.wallet.PluginLauncher;
import com.valvifen.wallet.R;
import com.valvifen.wallet.WebFragment;
import com.garvotor.framework.ui.DialogListener;

/**
 * FAQ点击监听器
 */
final class FaqClickListener extends DialogListener {
	final EidPaymentDialog dialog;

	FaqClickListener(EidPaymentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onViewClick(View view) {
        String title = dialog.fragment.getString(R.string.qp_eid_faq);
        String url = EidUrls.scanPageUrl;

        PluginLauncher.launch(dialog.fragment.getActivity(), WebFragment.class.getName(), WebFragment.buildArguments(title, url));
    }
}
