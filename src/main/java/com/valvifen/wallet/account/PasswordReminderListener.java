/*
 * Handles the first button of the set-pay-password dialog. It closes the dialog and records, per
 * user id, the time until which AccountInfoCallback must not show the dialog again.
 */
package com.valvifen.wallet.account;

import android.text.TextUtils;
import android.view.View;

import com.qihoo.wallet.QPWalletPlugin;
import com.garvotor.framework.ui.DialogListener;
import com.garvotor.framework.util.PreferenceUtil;

final class PasswordReminderListener extends DialogListener {
	final QPWalletIndexFragment walletFragment;

	PasswordReminderListener(QPWalletIndexFragment fragment) {
		walletFragment = fragment;
	}

	@Override
	public final void onViewClick(View v) {
		walletFragment.dismissCommonDialog();
		if (!TextUtils.isEmpty(walletFragment.accountInfo.setPayPasswdHideTime)) {
			// number of days to hide the reminder, 7 by default
			int s = 7;
			try {
				s = Integer.valueOf(walletFragment.accountInfo.setPayPasswdHideTime);
			} catch (Exception ignore) {

			}
			// The hide span is days converted to milliseconds in long arithmetic: the default 7
			// gives now plus 604,800,000 ms, and a value of 3 gives now plus 259,200,000 ms. When
			// setPayPasswdHideTime is empty nothing is saved, so the dialog can return on the next
			// refresh.
			PreferenceUtil.saveLong(walletFragment.getActivity(), QPWalletPlugin.getWalletCallback()
					.getAccountInfo(walletFragment.getActivity()).mQid, System.currentTimeMillis() + s * 24L * 60 * 60 * 1000);
		}
	}
}
