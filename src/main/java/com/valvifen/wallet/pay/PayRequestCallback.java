/*
 * After a successful pay request, updates the fragment's balance and then refreshes the pay
 * dialog, in that order. Cancel and error do nothing here.
 */
package com.valvifen.wallet.pay;

import com.valvifen.wallet.pay.request.RequestCallback;

final class PayRequestCallback implements RequestCallback {

    final QPWalletPayFragment fragment;

    PayRequestCallback(QPWalletPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess() {
        fragment.updateBalance();
        fragment.refreshPayDialog();
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onError(String message) {
    }
}
