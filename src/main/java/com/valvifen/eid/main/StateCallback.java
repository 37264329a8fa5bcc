/*
 * Callback fired once the pre-order succeeds, as PayUnbindCallback does.
 */
package com.valvifen.eid.main;

/**
 * 预下单成功（已发送验证码）的回调
 */
interface StateCallback {
    void onOrderPrepared();
}
