/*
 * OK handler for the credit-card notice dialog; it reaches the fragment through its parent
 * listener and only dismisses the dialog.
 */
package com.valvifen.wallet.account.bankcard;

import android.view.View;

import com.garvotor.framework.ui.DialogListener;

final class CreditDialogOkListener extends DialogListener {

	@Override
	public void onClick(View v) {
		parent.fragment.dismissCommonDialog();
	}
	
	CreditDialogOkListener(CreditCardClickListener parent) {
        this.parent = parent;
    }
	
	final CreditCardClickListener parent;
	
}
