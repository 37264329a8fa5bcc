/*
 * Enables the fragment's pay button only while the agreement checkbox is checked, so unchecking it
 * disables payment again.
 */
package com.valvifen.wallet.consume.broadband;

import android.widget.CompoundButton;

final class ChargeAgreementCheckListener implements CompoundButton.OnCheckedChangeListener {

	final FixedBroadBandChargeFragment fragment;

	ChargeAgreementCheckListener(FixedBroadBandChargeFragment fragment) {
		this.fragment = fragment;
	}

	/*
	 * 同意协议
	 */
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		fragment.payButton.setEnabled(isChecked);
	}

}
