/*
 * Adapts the charge flow's ResultListener calls to SetPayPasswordHelper. The helper's notify
 * methods then pass each event to whichever callback type the caller registered.
 */
package com.valvifen.wallet.pay.request;

/**
 * Hands the start of the password charge, or its failure, on to the helper's callback.
 */
final class ChargeStartListener implements ResultListener {
    final SetPayPasswordHelper helper;

    ChargeStartListener(SetPayPasswordHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onStart() {
        helper.notifyStart();
    }

    @Override
    public final void onSuccess() {
        helper.notifySuccess();
    }

    @Override
    public final void onFailed(String message) {
        helper.notifyFailed(message);
    }
}
