/*
 * Validates the typed amount and submits a charge order of type person for ChargeFragment.
 */
package com.valvifen.wallet.account;

import android.view.View;
import android.widget.Toast;

import com.valvifen.wallet.WalletStringIds;
import com.valvifen.wallet.account.request.ChargeRequest;
import com.garvotor.framework.ui.DialogListener;

final class ChargeSubmitListener extends DialogListener {

	final ChargeFragment chargeFragment;

	ChargeSubmitListener(ChargeFragment fragment) {
		chargeFragment = fragment;
	}

	@Override
	public final void onViewClick(View v) {
		// The amount must parse as a whole number through Long.valueOf. Text such as 12.5, or an
		// empty field, throws, shows the invalid-amount toast and stops before any request is
		// sent.
		try {
			Long.valueOf(chargeFragment.amountEditText.getValidText());
		} catch (Exception e) {
			Toast.makeText(chargeFragment.getActivity(),
					WalletStringIds.qp_wallet_pay_amount_invalid, Toast.LENGTH_SHORT).show();
			return;
		}
		ChargeRequest.requestCharge(chargeFragment,
				chargeFragment.amountEditText.getValidText(), "person",
				new ChargeRequestCallback(this));
	}
}
