/*
 * Static helper that posts a request for a payment SMS code and hands the reply straight to the
 * caller's handler.
 */
package com.valvifen.wallet.pay.request;

import com.valvifen.wallet.network.WalletRequest;
import com.valvifen.wallet.network.WalletResponseHandler;
import com.valvifen.wallet.pay.TradeStepFragment;
import com.garvotor.framework.http.RequestParams;

/**
 * 请求发送支付短信校验码. 成功返回 smscodelen（校验码长度）.
 */
public final class SmsCodeRequest {
    static final String SMS_URL = "https://api.wallet.example/mpack/sendPaySms";

    private SmsCodeRequest() {
    }

    /**
     * @param tradeId 交易号
     * @param phone   接收短信的手机号
     * @param orderNo 订单号，可为 null
     * @param type    短信用途，如 "pay"
     * @param resend  重新发送
     */
    public static void send(TradeStepFragment fragment, String tradeId, String phone, String orderNo,
            String type, boolean resend, WalletResponseHandler callback) {
        RequestParams params = new RequestParams();
        // The optional values are added only when non-null: the order token, trade_id, cardphone
        // and order_no.
        if (fragment.orderToken != null && fragment.orderToken.token != null) {
            params.addParam("token", fragment.orderToken.token);
        }
        if (tradeId != null) {
            params.addParam("trade_id", tradeId);
        }
        if (phone != null) {
            params.addParam("cardphone", phone);
        }
        if (orderNo != null) {
            params.addParam("order_no", orderNo);
        }
        // sms_type is added in every case, and resend goes as Y or N.
        params.addParam("sms_type", type);
        params.addParam("resend", resend ? "Y" : "N");
        // No loading dialog is shown here and no TradeRequestCallback wraps the handler, so the
        // caller's callback handles any error.
        new WalletRequest(fragment).post(SMS_URL, params, callback);
    }
}
