package com.valvifen.wallet.consume.mobilecharge;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;

import com.valvifen.wallet.BaseFragment;

public abstract class PayResultMonitorFragment extends BaseFragment {

    public abstract void onPayResult(Intent intent);

    private final PayResultReceiver resultReceiver3 = new PayResultReceiver(this, (byte) 0);

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterResultReceiver2();
    }

    public final void registerResultReceiver(String senThirdPartPrefix) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        unregisterResultReceiver2();
        IntentFilter f = new IntentFilter(senThirdPartPrefix + "com.garvotor.result");
        activity.registerReceiver(resultReceiver3, f);
    }

    public final void unregisterResultReceiver2() {
        try {
            getActivity().unregisterReceiver(resultReceiver3);
        } catch (Exception ignore) {
        }
    }
}
