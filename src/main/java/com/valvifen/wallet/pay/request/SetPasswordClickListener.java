/*
 * Listener for the second button of the set-password reminder.
 */
package com.valvifen.wallet.pay.request;

import android.view.View;

import com.garvotor.framework.ui.DialogListener;

/**
 * Second button of the reminder: closes it and starts setting the pay password.
 */
final class SetPasswordClickListener extends DialogListener {
    final SetPayPasswordHelper helper;

    SetPasswordClickListener(SetPayPasswordHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onViewClick(View v) {
        // Closes the reminder before startFlow, so the common dialog is gone when the bind or
        // charge screen opens.
        helper.closeReminder();
        helper.startFlow();
    }
}
