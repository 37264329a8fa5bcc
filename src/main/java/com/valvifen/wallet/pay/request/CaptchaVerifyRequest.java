/*
 * Posts the SMS code with the order token and trade id, and on success starts a TradeQueryRequest
 * to poll for the trade result. On a business failure it tells the caller's callback first; the
 * shared TradeRequestCallback handling then closes the loading dialog and reports the error.
 */
package com.valvifen.wallet.pay.request;

import com.valvifen.wallet.network.WalletRequest;
import com.valvifen.wallet.pay.TradeStepFragment;
import com.garvotor.framework.http.RequestParams;

import org.json.JSONObject;

/**
 * 提交支付短信校验码；通过后查询交易结果.
 */
public final class CaptchaVerifyRequest {
    static final String VERIFY_URL = "https://api.wallet.example/mpack/checkPaySms";

    final TradeStepFragment fragment;

    public CaptchaVerifyRequest(TradeStepFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * @param callback 校验失败时调用，可为 null
     */
    public final void verify(String tradeId, String smsCode, final VerifyCallback callback) {
        RequestParams params = new RequestParams();
        // The token is sent only when the fragment holds an order token that has one, and trade_id
        // only when it is given; smscode is always sent.
        if (fragment.orderToken != null && fragment.orderToken.token != null) {
            params.addParam("token", fragment.orderToken.token);
        }
        if (tradeId != null) {
            params.addParam("trade_id", tradeId);
        }
        params.addParam("smscode", smsCode);
        fragment.showLoading();
        new WalletRequest(fragment).post(VERIFY_URL, params, new TradeRequestCallback(fragment) {
            @Override
            public void onResult(JSONObject data) {
                // Verification passed, so polling starts from the full retry count with the same
                // fragment.
                new TradeQueryRequest(tradeFragment).start();
            }

            @Override
            public void onBusinessResult(String code, String message, String data) {
                // The callback runs before super, so the caller sees the failure before
                // handleResult reports it.
                if (callback != null) {
                    callback.onError();
                }
                super.onBusinessResult(code, message, data);
            }
        });
    }
}
