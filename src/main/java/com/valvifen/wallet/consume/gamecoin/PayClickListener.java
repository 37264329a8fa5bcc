/*
 * Starts a recharge payment: a click shows loading and posts the confirm fragment's prepared
 * request params to the pay endpoint as a signed request, and PayCallback handles the reply.
 */
package com.valvifen.wallet.consume.gamecoin;

import android.view.View;

import com.valvifen.wallet.consume.ConsumeConstants;
import com.valvifen.wallet.consume.SignedHttpRequest;
import com.garvotor.framework.http.RequestParams;

final class PayClickListener implements View.OnClickListener {

    final GameConfirmChargeFragment fragment;

    PayClickListener(GameConfirmChargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.showLoading();
        // The params are sent as the fragment holds them; nothing is added here.
        RequestParams request = fragment.request;
        PayCallback callback = new PayCallback(this);
        // 发送充值请求
        new SignedHttpRequest(fragment, ConsumeConstants.TYPE_23).post(
                "https://wallet-api.example/GameRecharge/pay", request, callback);
    }
}
