/*
 * Receives the bind-card result broadcast for a BindCardFragment. On success it shows a toast and
 * opens ManageBankCardFragment; otherwise it shows the broadcast's message or a default failure
 * text. Either way, the fragment is then dismissed and finished.
 */
package com.valvifen.wallet.bind;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.valvifen.wallet.account.bankcard.ManageBankCardFragment;
import com.valvifen.wallet.common.BroadcastExtras;

/**
 * BindBankCardMonitor
 * 
 */
public class BindCardFragment$BindBankCardMonitor extends BroadcastReceiver {
    final BindCardFragment fragment;

    /** Constructor. */
    public BindCardFragment$BindBankCardMonitor(BindCardFragment _fragment) {
        fragment = _fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without the success extra is treated as a failure.
        boolean success = intent.getBooleanExtra(BroadcastExtras.EXTRA_SUCCESS, false);
        if (success) {
            Toast.makeText(fragment.getActivity(), "绑卡成功", Toast.LENGTH_SHORT).show();
            ManageBankCardFragment.launch(fragment.getActivity());
        } else {
            String message = intent.getStringExtra(BroadcastExtras.EXTRA_MESSAGE);
            // An empty or absent message falls back to the fixed failure text.
            if (TextUtils.isEmpty(message)) {
                message = "绑卡失败";
            }
            Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT).show();
        }
        fragment.dismissAndFinish();
    }
}
