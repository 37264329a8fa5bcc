/*
 * Receives broadcasts for a BaseFragment and passes each intent back to it: intents carrying the
 * result action go to dispatchBroadcast, and all others go to onBroadcastReceived.
 */
package com.valvifen.wallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valvifen.wallet.common.BroadcastActions;

/**
 * 与上层页面通信的广播接受者
 */
final class ActionReceiver extends BroadcastReceiver {

    final BaseFragment fragment;

    private ActionReceiver(BaseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The byte argument is ignored. It only gives code in the package a way to reach the private
     * constructor.
     */
    ActionReceiver(BaseFragment fragment, byte unused) {
        this(fragment);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Only the result action goes to dispatchBroadcast. Every other intent goes to
        // onBroadcastReceived.
        if (BroadcastActions.ACTION_RESULT.equals(intent.getAction())) {
            fragment.dispatchBroadcast(intent);
        } else {
            fragment.onBroadcastReceived(intent);
        }
    }
}
