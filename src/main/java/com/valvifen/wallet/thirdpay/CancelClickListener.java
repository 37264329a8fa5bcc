/*
 * Handles the title back button for ThirdSelectFragment: it reports a cancel result with state 300
 * and an empty code, which sendPayResult stores as -2, then closes the screen.
 */
package com.valvifen.wallet.thirdpay;

import android.view.View;

import com.valvifen.wallet.WalletStringIds;

/**
 * <p>
 * Class: CancelClickListener
 * </p>
 */
final class CancelClickListener implements View.OnClickListener {
	final ThirdSelectFragment owner;

    CancelClickListener(ThirdSelectFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onClick(View v) {
        owner.sendPayResult(300, "", owner.getString(WalletStringIds.qp_wallet_pay_state_cancel));
        owner.dismissAndFinish();
    }
}
