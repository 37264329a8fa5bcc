/*
 * Broadcast receiver for bind-card results; startBindCard registers it for ACTION_BIND_CARD and
 * isSheetShowing unregisters it. A true EXTRA_RESULT shows a success toast, rebuilds the lists
 * from the current accountInfo and then reloads them from the server. A false or missing result
 * shows the broadcast's message, or a default failure text when that message is null or empty.
 */
package com.valvifen.wallet.account.bankcard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.qihoo.wallet.QPWalletPlugin;
import com.valvifen.wallet.common.BroadcastExtras;

public  class ManageBankCardFragment$BindBankCardMonitor extends BroadcastReceiver {

    public ManageBankCardFragment$BindBankCardMonitor(ManageBankCardFragment manageBankCardFragment) {
        fragment = manageBankCardFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean result = intent.getBooleanExtra(BroadcastExtras.EXTRA_RESULT, false);
        if (result) {
            Toast.makeText(QPWalletPlugin.getApplicationContext(),
                    "绑卡成功", Toast.LENGTH_SHORT).show();
            fragment.refreshCardLists();
            fragment.loadBindCards();
        } else {
            String message = intent.getStringExtra(BroadcastExtras.EXTRA_MESSAGE);
            if(TextUtils.isEmpty(message))  message = "绑卡失败";
            Toast.makeText(QPWalletPlugin.getApplicationContext(),
                    message, Toast.LENGTH_SHORT).show();
        }
    }
   final ManageBankCardFragment fragment;
}
