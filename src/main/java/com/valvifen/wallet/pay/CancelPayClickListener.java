/*
 * On click, reports a cancelled payment to the caller with code 300, an empty second argument and
 * the localized cancel message, then dismisses the fragment's common dialog.
 */
package com.valvifen.wallet.pay;

import android.view.View;

import com.valvifen.wallet.WalletStringIds;
import com.garvotor.framework.ui.DialogListener;

final class CancelPayClickListener extends DialogListener {

    final QPWalletPayFragment fragment;

    CancelPayClickListener(QPWalletPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onViewClick(View v) {
        fragment.sendPayResult(300, "", fragment.getString(WalletStringIds.qp_wallet_pay_state_cancel));
        fragment.dismissCommonDialog();
    }

}
