/*
 * Starts the charge-token request for the card chosen in FindPayPasswordFragment, as a real-name
 * verified user, and keeps the fragment open. bankCard is set by BankCardSelectListener clicks.
 */
package com.valvifen.wallet.account.pwd;

import android.view.View;

import com.valvifen.wallet.bind.model.RebindBankCardModel;
import com.garvotor.framework.ui.DialogListener;

final class RebindCardClick extends DialogListener {
	final FindPayPasswordFragment fragment;

	RebindCardClick(FindPayPasswordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onViewClick(View v) {
		FindPwdNavigator.startVerify(fragment, new RebindBankCardModel(fragment.bankCard), true, false);
	}
}
