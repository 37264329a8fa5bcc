/*
 * Callback fired after a successful SMS code resend, as SendSmsCallback does.
 */
package com.valvifen.eid.main;

/**
 * 验证码重新发送成功的回调
 */
interface ScanCallback {
    void onSmsSent();
}
