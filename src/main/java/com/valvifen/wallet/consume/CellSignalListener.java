/*
 * Takes one cell signal reading for the consume page and saves its magnitude in preferences under
 * pre_cell_rssi. It then stops listening and starts the fragment's location report.
 */
package com.valvifen.wallet.consume;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

import com.qihoo.wallet.support.v4.app.FragmentActivity;
import com.garvotor.framework.util.PreferenceUtil;

final class CellSignalListener extends PhoneStateListener {
    final ConsumePageFragment fragment;

    CellSignalListener(ConsumePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSignalStrengthsChanged(SignalStrength signalStrength) {
        super.onSignalStrengthsChanged(signalStrength);
        int dbm = 0;
        if (signalStrength != null) {
            dbm = ConsumePageFragment.readSignalDbm(signalStrength);
            // Integer.MAX_VALUE from readSignalDbm counts as no reading and becomes -1, which is
            // saved as 1 after Math.abs. A null strength saves 0.
            if (dbm == Integer.MAX_VALUE) {
                dbm = -1;
            }
        }
        int rssi = Math.abs(dbm);
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            // Listening stops after the first callback that arrives while the fragment is
            // attached. When the fragment is detached, nothing is saved and listening goes on.
            fragment.stopSignalListening();
            PreferenceUtil.saveInt(activity, "pre_cell_rssi", rssi);
            fragment.reportLocation();
        }
    }
}
