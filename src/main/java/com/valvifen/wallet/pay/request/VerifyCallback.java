/*
 * A single hook with no arguments; the failure it reports carries no reason.
 */
package com.valvifen.wallet.pay.request;

/**
 * 短信校验码校验失败时的回调.
 */
public interface VerifyCallback {
    void onError();
}
