/*
 * Drives the resend button's countdown on the main looper. Each message's what is the number of
 * seconds left; it is shown on the button and sent again one second later as seconds minus one.
 */
package com.valvifen.eid.main;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 短信验证码倒计时：消息的what为剩余秒数，每秒减一，到0时恢复发送按钮
 */
final class CountdownHandler extends Handler {
    final EidScanController controller;

    /**
     * Must be true for ticks to continue. A tick seen while this is false, or a tick at 0, stops
     * counting and lets refreshSendButton restore the button.
     */
    boolean counting;

    CountdownHandler(EidScanController controller) {
        super(Looper.getMainLooper());
        this.controller = controller;
    }

    @Override
    public final void handleMessage(Message msg) {
        // If the fragment is gone or the button is missing, counting is cleared and no further
        // tick is scheduled.
        if (!controller.isFragmentActive() || controller.sendCodeButton == null) {
            counting = false;
            return;
        }
        int seconds = msg.what;
        if (counting && seconds > 0) {
            controller.sendCodeButton.setText(seconds + "秒后重发");
            sendEmptyMessageDelayed(seconds - 1, 1000);
        } else {
            counting = false;
            controller.refreshSendButton();
        }
    }
}
