package com.valvifen.wallet.consume.mobilecharge;

import android.os.Handler;
import android.os.Message;

final class ChargeMessageHandler extends Handler {

    final BaseChargeFragment fragment;
    ChargeMessageHandler(
            BaseChargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only messages whose what equals the fragment's filterMessage are acted on, and the rest
        // are ignored.
        if (msg.what == fragment.filterMessage) {
            // 更新输入框等状态
            fragment.showHistoryPopup();
        }
    }

}
