/*
 * Starts the withdraw screen from the wallet index, refusing with a dialog when the balance is
 * below the account's deposit limit.
 */
package com.valvifen.wallet.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.valvifen.wallet.DisplayStyle;
import com.valvifen.wallet.PluginLauncher;
import com.valvifen.wallet.util.AmountFormatter;
import com.valvifen.wallet.withdraw.WithdrawFragment;
import com.garvotor.framework.ui.DialogListener;

final class WithdrawClickListener extends DialogListener {
    final QPWalletIndexFragment walletFragment;

    WithdrawClickListener(QPWalletIndexFragment fragment) {
        walletFragment = fragment;
    }

    @Override
    public final void onViewClick(View v) {
        long cur = System.currentTimeMillis();
        // Uses the same one-second click guard as the charge button. The timestamp is taken before
        // the limit check, so a refused click also blocks the next second.
        if (Math.abs(cur - walletFragment.lastWithdrawClickTime) > 1000) {
            walletFragment.lastWithdrawClickTime = cur;
            if (walletFragment.accountInfo != null && !TextUtils.isEmpty(walletFragment.accountInfo.depositLimit)) {
                try {
                    // With depositLimit "1000" and balance 500, the dialog shows the formatted
                    // limit and stops; a balance of 1000 or more continues. A limit that is not a
                    // whole number makes Long.valueOf throw, and the catch lets the withdraw
                    // screen open without the check. Missing account info or an empty limit skips
                    // the check too.
                    long depositLimit = Long.valueOf(walletFragment.accountInfo.depositLimit);
                    if (walletFragment.accountInfo.balance < depositLimit) {
                        walletFragment.showMessage(DisplayStyle.TYPE_DIALOG, "您的余额低于"
                                + AmountFormatter.format(depositLimit) + "元，无法提现");
                        return;
                    }
                } catch (Exception e) {
                }
            }
            PluginLauncher.launchFromFragment(walletFragment, WithdrawFragment.class.getName(), new Bundle());
        }
    }
}
