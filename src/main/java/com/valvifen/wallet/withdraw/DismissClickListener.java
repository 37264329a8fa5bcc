/*
 * The cancel button listener for the bank card dialog; it closes the fragment's card dialog.
 */
package com.valvifen.wallet.withdraw;

import android.view.View;

import com.garvotor.framework.ui.DialogListener;

final class DismissClickListener extends DialogListener {
    final BankCardDialog dialog;
	DismissClickListener(BankCardDialog bankCardDialog) {
	    this.dialog = bankCardDialog;
	}
	@Override
	public final void onViewClick(View v) {
	    dialog.fragment.cardDialog.dismiss();
	}
}
