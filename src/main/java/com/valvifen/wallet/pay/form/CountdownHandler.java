/*
 * Runs the captcha resend countdown by having the handler post delayed messages to itself.
 */
package com.valvifen.wallet.pay.form;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Counts down the resend button once per second; msg.what holds the seconds left.
 */
final class CountdownHandler extends Handler {

    /**
     * The weak reference lets a dialog that is no longer in use be collected, and a cleared
     * reference stops the loop.
     */
    private WeakReference dialogRef;

    public CountdownHandler(CaptchaDialog dialog) {
        dialogRef = new WeakReference(dialog);
    }

    @Override
    public void handleMessage(Message msg) {
        CaptchaDialog dialog = (CaptchaDialog) dialogRef.get();
        if (dialog == null || dialog.tradeStep.isRemoving()) {
            return;
        }
        // Each tick reposts what minus 1 after a second, so 60 counts down to 1, and then 0
        // restores resend.
        if (msg.what > 0) {
            sendEmptyMessageDelayed(msg.what - 1, 1000);
            dialog.resendButton.setText(msg.what + "秒后重发");
        } else {
            dialog.enableResend();
        }
    }
}
