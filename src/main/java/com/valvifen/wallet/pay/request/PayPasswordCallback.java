/*
 * Callback type that SetPayPasswordHelper.startSetPassword accepts and its notify methods call.
 */
package com.valvifen.wallet.pay.request;

/**
 * 设置支付密码回调接口: onStart when the flow has started, onSuccess once the password is set,
 * onError with the server's message.
 */
public interface PayPasswordCallback {

    void onStart();

    void onSuccess();

    void onError(String errorMsg);
}
