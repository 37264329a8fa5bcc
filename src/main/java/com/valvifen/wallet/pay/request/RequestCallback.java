/*
 * Callback type for showSetPasswordDialog. The helper's notifyStart skips this type, so no start
 * event is reported to it.
 */
package com.valvifen.wallet.pay.request;

/**
 * Result of the set-pay-password flow started from the cashier: onSuccess once the password is
 * set, onError with the server's message. SetPayPasswordHelper reports only these two; onCancel
 * is for a flow that is given up.
 */
public interface RequestCallback {

    void onSuccess();

    void onCancel();

    void onError(String message);
}
