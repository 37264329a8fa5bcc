/*
 * Polls the server for a charge trade's status and reports the outcome as messages to a Handler.
 * start resets the state and sends the first request. TradeQueryCallback feeds each answer into
 * onResult, which either finishes with MSG_SUCCESS, MSG_FAILED or MSG_TIMEOUT, or reposts this
 * Runnable on the handler to query again after QUERY_INTERVAL. cancel stops both the pending
 * request and any queued retry, and the cancelled flag makes late answers do nothing.
 */
package com.qihoo360.wallet.liangla;

import android.os.Handler;

import com.valvifen.wallet.thirdpay.provider.LabelProvider;
import com.garvotor.framework.http.Cancellable;
import com.garvotor.framework.http.RequestParams;

/**
 * 轮询充值交易的结果，结果以消息发给 handler
 */
final class TradeResultQuery implements Runnable {
    /** 交易成功 */
    static final int MSG_SUCCESS = 1;
    /** 交易失败，obj 为失败原因 */
    static final int MSG_FAILED = 2;
    /** 查询次数用完仍在处理中 */
    static final int MSG_TIMEOUT = 3;

    /** 两次查询的间隔 */
    private static final long QUERY_INTERVAL = 2000;

    final LianglaBaseChargeResultFragment fragment;
    private final String token;
    private final String secKey;

    private Handler handler;
    private int remaining;
    private boolean cancelled;
    private Cancellable request;

    TradeResultQuery(LianglaBaseChargeResultFragment fragment, String token, String secKey) {
        this.fragment = fragment;
        this.token = token;
        this.secKey = secKey;
    }

    /**
     * 开始查询，最多查询 times 次
     */
    final void start(int times, Handler handler) {
        // cancel runs before the handler is replaced, so a retry still queued on the old handler
        // is removed.
        cancel();
        this.handler = handler;
        this.remaining = times;
        this.cancelled = false;
        run();
    }

    @Override
    public final void run() {
        if (cancelled || !fragment.isActive()) {
            return;
        }
        // The count drops before each request. With times 3, requests go out at 2, 1 and 0
        // remaining, and a third PAYING answer yields MSG_TIMEOUT.
        remaining--;
        RequestParams params = new RequestParams();
        params.addParam("token", token);
        request = new LabelProvider(fragment, secKey).post("https://api.wallet.example/securePay/tranQry",
                params, new TradeQueryCallback(this));
    }

    final void onResult(String status, String message) {
        // A response that lands after cancel is ignored, so no message reaches the handler.
        if (cancelled) {
            return;
        }
        if ("SUCCESS".equals(status)) {
            handler.sendEmptyMessage(MSG_SUCCESS);
        } else if ("PAYING".equals(status)) {
            if (remaining > 0) {
                handler.postDelayed(this, QUERY_INTERVAL);
            } else {
                handler.sendEmptyMessage(MSG_TIMEOUT);
            }
        } else {
            handler.sendMessage(handler.obtainMessage(MSG_FAILED, message));
        }
    }

    final void cancel() {
        cancelled = true;
        if (request != null) {
            request.cancel();
            request = null;
        }
        if (handler != null) {
            handler.removeCallbacks(this);
        }
    }
}
