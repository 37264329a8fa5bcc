/*
 * Confirm handler for the rebind dialog. It sets the fragment's result code to VERIFY_CHARGE,
 * starts the charge screen for the card's bind id, and then dismisses the dialog on the host.
 */
package com.valvifen.wallet.account.bankcard;

import android.view.View;

import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.account.ChargeFragment;
import com.valvifen.wallet.account.model.BankCard;
import com.valvifen.wallet.common.ButtonEvents;
import com.garvotor.framework.ui.DialogListener;

final class ChargeClickListener extends DialogListener {

    @Override
    public final void onClick(View v) {
        fragment.setResultCode(ButtonEvents.VERIFY_CHARGE);
        // verify is always true because the constructor sets it; "1" and "bind_verify" are passed
        // to ChargeFragment unchanged.
        ChargeFragment.startChargeWithResult(host, "1", verify, "bind_verify", card.bindId, null);
        host.dismissCommonDialog();
    }

    ChargeClickListener(ManageBankCardFragment fragment, BaseFragment host, BankCard card) {
        this.fragment = fragment;
        this.host = host;
        verify = true;
        this.card = card;
    }

    final ManageBankCardFragment fragment;
    private final BaseFragment host;
    private final boolean verify;
    private final BankCard card;

}
