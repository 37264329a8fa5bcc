/*
 * Callback type for requestSetPassword: notifySuccess calls onFinish and notifyFailed calls
 * onError.
 */
package com.valvifen.wallet.pay.request;

/**
 * Callback of SetPayPasswordHelper.requestSetPassword: onStart when the flow has started,
 * onFinish once the password is set, onError with the server's message.
 */
public interface SetPayPasswordListener {

    void onStart();

    void onError(String errorMessage);

    void onFinish();
}
