/*
 * On a successful SMS resend for an active fragment, uses up one of the controller's remaining
 * sends, toasts that the code was sent and restarts the countdown.
 */
package com.valvifen.eid.main;

import android.widget.Toast;

/**
 * 验证码重新发送成功：扣减剩余次数并开始倒计时
 */
final class ControllerScanCallback implements ScanCallback {
    final EidScanController controller;

    ControllerScanCallback(EidScanController controller) {
        this.controller = controller;
    }

    @Override
    public final void onSmsSent() {
        if (!controller.isFragmentActive()) {
            return;
        }
        controller.remainingSends--;
        Toast.makeText(controller.fragment.getActivity(), "验证码已发送", Toast.LENGTH_SHORT).show();
        controller.startCountdown();
    }
}
