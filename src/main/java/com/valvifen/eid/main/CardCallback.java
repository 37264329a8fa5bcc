/*
 * Callback fired once the card signature check succeeds, as VerifySignCallback does.
 */
package com.valvifen.eid.main;

/**
 * eID卡签名验证通过的回调
 */
interface CardCallback {
    void onCardVerified();
}
