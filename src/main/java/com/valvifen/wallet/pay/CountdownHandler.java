/*
 * Runs the resend countdown by sending itself one message per second, with the seconds left
 * carried in what. The button shows each count, and the zero message calls enableResend.
 */
package com.valvifen.wallet.pay;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class CountdownHandler extends Handler {
    /**
     * A weak reference, so queued messages do not keep a closed fragment alive; once the fragment
     * is gone or being removed, the chain stops.
     */
    private WeakReference fragmentRef;

    public CountdownHandler(PayCaptchaFragment fragment) {
        fragmentRef = new WeakReference(fragment);
    }

    @Override
    public final void handleMessage(Message msg) {
        PayCaptchaFragment fragment = (PayCaptchaFragment) fragmentRef.get();
        if (fragment != null && !fragment.isRemoving()) {
            if (msg.what > 0) {
                // Example: a message with what 3 shows "3" and queues 2, then 1, then 0, which
                // re-enables resend.
                sendEmptyMessageDelayed(msg.what - 1, 1000);
                fragment.resendButton.setText(msg.what + "");
            } else {
                fragment.enableResend();
            }
        }
    }
}
