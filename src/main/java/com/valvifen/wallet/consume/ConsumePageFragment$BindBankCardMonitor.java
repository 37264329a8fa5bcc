/*
 * Receives the bind-card result broadcast that onBankCardClicked registers. On success it shows a
 * toast, unregisters itself through stopBindMonitor and opens bank card management; on failure it
 * shows the broadcast's message, or a default when that is empty, and stays registered.
 */
package com.valvifen.wallet.consume;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.valvifen.wallet.PluginLauncher;
import com.valvifen.wallet.account.bankcard.ManageBankCardFragment;
import com.valvifen.wallet.common.BroadcastExtras;

/**
 * 绑卡提示通知.
 * 
 */
public class ConsumePageFragment$BindBankCardMonitor extends BroadcastReceiver {

    final ConsumePageFragment fragment;

    /**
     * 构造函数.
     * 
     * @param frag     用于响应的Fragment.
     */
    public ConsumePageFragment$BindBankCardMonitor(
            final ConsumePageFragment frag) {
        super();
        fragment = frag;
    }

    @Override
    public void onReceive(final Context context,
            final Intent intent) {
        if (intent.getBooleanExtra(BroadcastExtras.EXTRA_SUCCESS, false)) {
            Toast.makeText(fragment.getActivity(),
                    "", 
                    Toast.LENGTH_SHORT).show();

            // Unregistering here also cancels the pending message 4, and a second success
            // broadcast can no longer launch management again.
            fragment.stopBindMonitor();

            PluginLauncher.launch(fragment.getActivity(),
                    ManageBankCardFragment.class.getName(),
                    new Bundle());
        } else {
            String msg = intent.getStringExtra(BroadcastExtras.EXTRA_MESSAGE);
            if (TextUtils.isEmpty(msg)) {
                // Covers both a missing and an empty message extra.
                msg = "";
            }
            Toast.makeText(fragment.getActivity(), msg,
                    Toast.LENGTH_SHORT).show();
        }

    }
}
