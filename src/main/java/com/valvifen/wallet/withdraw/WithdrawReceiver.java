/*
 * Receives withdraw-result broadcasts registered by WithdrawFragment.initView. A true success
 * extra finishes the fragment's screen; otherwise it shows the broadcast's message, or a default
 * failure text when that message is empty, as a short toast. The success extra defaults to false,
 * so a missing extra counts as failure.
 */
package com.valvifen.wallet.withdraw;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.valvifen.wallet.common.BroadcastExtras;

public class WithdrawReceiver extends BroadcastReceiver {
    final WithdrawFragment fragment;
    
    public WithdrawReceiver(WithdrawFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getBooleanExtra(BroadcastExtras.SUCCESS, false) == true) {
            fragment.dismissAndFinish();
        } else {
            String message = intent.getStringExtra(BroadcastExtras.MESSAGE);
            if (TextUtils.isEmpty(message)) {
                message = "提现失败";
            }
            Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
