/*
 * Opens ModifyPayPasswordFragment only when the account already has a pay password; otherwise the
 * click does nothing. accountInfo must be loaded first, or the click throws.
 */
package com.valvifen.wallet.account.pwd;

import android.view.View;

import com.valvifen.wallet.PluginLauncher;
import com.garvotor.framework.ui.DialogListener;

final class ModifyPwdClick extends DialogListener {
	final ManagePayPasswordFragment fragment;

	ModifyPwdClick(ManagePayPasswordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onViewClick(View v) {
		if (fragment.accountInfo.hasMobilePassword)
			PluginLauncher.launch(fragment.getActivity(), ModifyPayPasswordFragment.class.getName(), null);
	}
}
