/*
 * Handles the second button of the set-pay-password dialog. Once the helper reports success the
 * wallet balance is requested again, so the stored account info is updated; start and failure are
 * ignored.
 */
package com.valvifen.wallet.account;

import com.valvifen.wallet.pay.request.ResultListener;

final class RefreshRequestCallback implements ResultListener {
    final QPWalletIndexFragment walletFragment;

    RefreshRequestCallback(QPWalletIndexFragment fragment) {
        walletFragment = fragment;
    }

    @Override
    public final void onSuccess() {
        walletFragment.refreshBalance();
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onFailed(String s) {
    }
}
