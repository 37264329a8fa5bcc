/*
 * Turns the password-set broadcast into a success or failure on the helper.
 */
package com.valvifen.wallet.pay.request;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valvifen.wallet.common.WalletExtras;

/**
 * Receives the ACTION_PASSWORD_SET broadcast of SetPayPasswordFragment for the helper.
 */
final class PasswordSetReceiver extends BroadcastReceiver {
    final SetPayPasswordHelper helper;

    PasswordSetReceiver(SetPayPasswordHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A broadcast without EXTRA_SUCCESS counts as a failure. The message passed on is then
        // null if EXTRA_MESSAGE is absent.
        if (intent.getBooleanExtra(WalletExtras.EXTRA_SUCCESS, false)) {
            helper.notifySuccess();
        } else {
            helper.notifyFailed(intent.getStringExtra(WalletExtras.EXTRA_MESSAGE));
        }
    }
}
