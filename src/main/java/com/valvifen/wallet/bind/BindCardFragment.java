/*
 * Starts the bind-card flow. onCreate registers a receiver for the bind result broadcast on the
 * host activity and then launches InputCardNumberFragment through PluginLauncher. The receiver
 * reports the outcome and finishes this fragment, and onDestroy unregisters it.
 */
package com.valvifen.wallet.bind;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;

import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.PluginLauncher;
import com.valvifen.wallet.common.BroadcastActions;

/**
 * 绑卡页面 Activity Fragment
 * 
 */
public class BindCardFragment extends BaseFragment {
    
    private BindCardFragment$BindBankCardMonitor bankCardMonitor = new BindCardFragment$BindBankCardMonitor(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Activity activity = getActivity();
        if (activity != null && !isRemoving()) {
            // Unregistering first keeps the same receiver from being registered twice if onCreate
            // runs again.
            unregisterResultReceiver();
            final IntentFilter filter = new IntentFilter(BroadcastActions.BIND_CARD_RESULT);
            activity.registerReceiver(bankCardMonitor, filter);
        }
        Bundle args = InputCardNumberFragment.buildWithdrawArgs(1, 0L, false, 9, false);
        PluginLauncher.launch(getActivity(), InputCardNumberFragment.class.getName(), args);
    }

    @Override
    public void onDestroy() {
        unregisterResultReceiver();
        super.onDestroy();
    }

    /**
     * 注销绑卡结果广播接收器
     */
    private void unregisterResultReceiver() {
        // unregisterReceiver throws when the receiver is not registered, and getActivity can
        // return null, so any exception here is swallowed.
        try {
            getActivity().unregisterReceiver(bankCardMonitor);
        } catch (Exception e) {
        }
    }
}
