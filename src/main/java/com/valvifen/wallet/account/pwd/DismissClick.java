/*
 * Back-button listener for SetPayPasswordDialog that only dismisses the dialog, without reporting
 * any password.
 */
package com.valvifen.wallet.account.pwd;

import android.view.View;

import com.garvotor.framework.ui.DialogListener;

final class DismissClick extends DialogListener {
	final SetPayPasswordDialog dialog;

	DismissClick(SetPayPasswordDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onViewClick(View v) {
			dialog.dismiss();
	}
}
