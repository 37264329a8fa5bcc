/*
 * Base fragment that keeps one PasswordMonitor receiver registered for the action.password.monitor
 * broadcast. unregisterResultReceiver does nothing when the activity is gone or finishing.
 * Otherwise it creates the monitor on first call or unregisters the old registration, then
 * registers it again. onDestroy unregisters it and clears the field.
 */
package com.valvifen.eid.base;

import android.app.Activity;
import android.content.IntentFilter;

import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.account.pwd.PasswordMonitor;

public class QPEidBaseFragment extends BaseFragment {

	private PasswordMonitor passwordMonitor;

	@Override
	public void onDestroy() {
		if (passwordMonitor != null) {
			getActivity().unregisterReceiver(passwordMonitor);
			passwordMonitor = null;
		}
		super.onDestroy();
	}

	public final void unregisterResultReceiver() {
		Activity activity = getActivity();
		if (activity == null || activity.isFinishing()) {
			return;
		}

		if (passwordMonitor == null) {
			passwordMonitor = new PasswordMonitor(this);
		} else {
			activity.unregisterReceiver(passwordMonitor);
		}
		IntentFilter intentFilter = new IntentFilter("action.password.monitor");
		activity.registerReceiver(passwordMonitor, intentFilter);
	}
}
