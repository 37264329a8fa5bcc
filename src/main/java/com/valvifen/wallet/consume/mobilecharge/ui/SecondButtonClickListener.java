/*
 * Handles the dialog's second button. Unless the button reads "好的", it opens
 * MobileChargeDetailFragment for the dialog's order through PluginLauncher. The dialog is
 * dismissed in both cases.
 */
package com.valvifen.wallet.consume.mobilecharge.ui;

import android.os.Bundle;
import android.view.View;

import com.valvifen.wallet.PluginLauncher;
import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.consume.ConsumeConstants;
import com.valvifen.wallet.consume.mobilecharge.MobileChargeDetailFragment;
import com.garvotor.framework.ui.DialogListener;

/**
 * 按钮单击的监听器.
 */
final class SecondButtonClickListener extends DialogListener {

    final FlowGiftDialog dialog;

    /**
     * 构造函数.
     */
    SecondButtonClickListener(FlowGiftDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onViewClick(View view) {
        // Reacts only to the second button's id.
        if (view.getId() == WalletIds.tv_second_btn) {
            if (!"好的".equals(dialog.secondButton.getText().toString())) {
                // The detail page gets a fixed detail address, ConsumeConstants.TYPE_2, two empty
                // strings and the dialog's orderId.
                Bundle bundle = MobileChargeDetailFragment.buildArguments(
                        "https://content.wallet.example/redPack/detail",
                        ConsumeConstants.TYPE_2, "", "", dialog.orderId
                        );
                PluginLauncher.launchFromFragment(dialog.fragment,
                        MobileChargeDetailFragment.class.getName(),
                        bundle
                        );
            }
            // Runs whether or not the detail page was launched.
            dialog.dismiss();
        }
    }

}
