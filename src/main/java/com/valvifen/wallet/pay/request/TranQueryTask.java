/*
 * Sends one payment-status query with the order token from the request's fragment and shows the
 * loading indicator. The reply goes to a TranQueryCallback that carries the remaining retry count
 * and may start the next poll.
 */
package com.valvifen.wallet.pay.request;

import com.valvifen.wallet.network.WalletRequest;
import com.garvotor.framework.http.RequestParams;

/**
 * 异步向服务端查询支付状态的线程
 */
final class TranQueryTask implements Runnable {
    final TradeQueryRequest owner;

    /**
     * 重复查询的次数
     */
    private final int retries;

    TranQueryTask(TradeQueryRequest request, int retry) {
        owner = request;
        retries = retry;
    }

    @Override
    public final void run() {
        RequestParams params = new RequestParams();
        params.addParam("token", owner.fragment.orderToken.token);
        // Loading is shown before the post, and the callback hides it when polling ends.
        owner.fragment.showLoading();
        new WalletRequest(owner.fragment).post("https://api.wallet.example/securePay/tranQry", params,
            new TranQueryCallback(this, owner.fragment, retries));
    }
}
