/*
 * Dialog button shown when NFC is off. It closes the dialog and, while the fragment is still
 * attached, opens the system NFC settings.
 */
package com.valvifen.eid.main;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.garvotor.framework.ui.DialogListener;

/**
 * NFC未打开：确认后打开系统的NFC设置
 */
final class NfcDisabledListener extends DialogListener {
    final EidNfcScanFragment fragment;

    NfcDisabledListener(EidNfcScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onViewClick(View v) {
        fragment.dismissCommonDialog();
        // startActivity on a fragment that is not attached to an activity throws, hence the guard.
        if (fragment.isAdded() && !fragment.isRemoving()) {
            try {
                fragment.startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
            } catch (Exception e) {
                fragment.startActivity(new Intent(Settings.ACTION_SETTINGS));
            }
        }
    }
}
