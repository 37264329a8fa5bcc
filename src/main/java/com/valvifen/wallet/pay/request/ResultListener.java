/*
 * Callback type for SetPayPasswordHelper.show, and the interface ChargeStartListener implements to
 * relay charge events.
 */
package com.valvifen.wallet.pay.request;

/**
 * 设置支付密码流程的回调: onStart when the flow has started (for a charge, once its order is
 * made), onSuccess once the pay password is set, onFailed with the server's message.
 */
public interface ResultListener {

    void onStart();

    void onSuccess();

    void onFailed(String message);
}
