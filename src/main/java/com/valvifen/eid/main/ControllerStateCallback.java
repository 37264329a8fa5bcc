/*
 * When the pre-order succeeds and the SMS code is out, makes sure the controller has a
 * CountdownHandler, toasts the sent notice, starts the countdown and raises the soft keyboard for
 * nameInput. Nothing happens if the fragment is no longer active.
 */
package com.valvifen.eid.main;

import android.widget.Toast;

/**
 * 预下单成功，验证码已发出：开始倒计时，之后再点按钮为重新发送
 */
final class ControllerStateCallback implements StateCallback {
    final EidScanController controller;

    ControllerStateCallback(EidScanController controller) {
        this.controller = controller;
    }

    @Override
    public final void onOrderPrepared() {
        if (!controller.isFragmentActive()) {
            return;
        }
        // Created lazily and then kept, so later sends reuse the same handler.
        if (controller.countdownHandler == null) {
            controller.countdownHandler = new CountdownHandler(controller);
        }
        Toast.makeText(controller.fragment.getActivity(), "验证码已发送", Toast.LENGTH_SHORT).show();
        controller.startCountdown();
        EidScanController.showSoftInput(controller.nameInput);
    }
}
