/*
 * Decides what the captcha dialog does when it first appears, using flags fixed at construction.
 */
package com.valvifen.wallet.pay.form;

import android.content.DialogInterface;

final class DialogShowListener implements DialogInterface.OnShowListener {
    private final boolean startCountdownFlag;
    private final int smsCodeLength;
    private final boolean sendCodeFlag;
    final CaptchaDialog dialog;

    DialogShowListener(CaptchaDialog dialog, boolean startCountdown, int codeLen, boolean isResend) {
        this.dialog = dialog;
        startCountdownFlag = startCountdown;
        smsCodeLength = codeLen;
        sendCodeFlag = isResend;
    }

    @Override
    public void onShow(DialogInterface dialog1) {
        // A countdown applies the given code length at once; otherwise a code is requested, and
        // setMaxLength(0) changes nothing, so the length comes later from SmsRequestCallback.
        if (startCountdownFlag) {
            dialog.startCountdown();
            dialog.setMaxLength(smsCodeLength);
        } else {
            dialog.requestCode(sendCodeFlag);
            dialog.setMaxLength(0);
        }
    }
}
