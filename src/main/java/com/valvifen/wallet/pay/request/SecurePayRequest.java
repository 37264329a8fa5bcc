/*
 * Posts a payment to the pay endpoint with the order token and the caller's pairs, after showing
 * the loading dialog and reporting SUBMITTED. The reply goes to PayResultHandler, which uses phone
 * for the SMS prompt and the target page for the code dialog.
 */
package com.valvifen.wallet.pay.request;

import com.valvifen.wallet.common.QPWalletStringPair;
import com.valvifen.wallet.network.WalletRequest;
import com.valvifen.wallet.pay.TradeStepFragment;
import com.garvotor.framework.http.RequestParams;

import java.util.List;

/**
 * 提交支付：订单令牌加上支付方式的参数（pay_type、bindid、is_balance_mix、支付密码...）.
 * 需要短信校验时弹出校验码对话框，否则查询交易结果.
 */
public class SecurePayRequest extends WalletRequest {
    static final String PAY_URL = "https://api.wallet.example/mpack/securePay";

    final TradeStepFragment tradeFragment;

    /** 银行卡预留手机号，短信校验时显示 */
    final String phone;

    public SecurePayRequest(TradeStepFragment fragment, String phone) {
        super(fragment);
        this.tradeFragment = fragment;
        this.phone = phone;
    }

    /**
     * @param pairs    QPWalletStringPair 参数
     * @param listener 进度，可为 null
     * @param target   需要短信校验时弹出对话框的页面，null 时为发起请求的页面
     */
    public final void send(List pairs, ProgressListener listener, TradeStepFragment target) {
        RequestParams params = new RequestParams();
        // No token parameter is added when the fragment has no order token or the token string is
        // null.
        if (tradeFragment.orderToken != null && tradeFragment.orderToken.token != null) {
            params.addParam("token", tradeFragment.orderToken.token);
        }
        if (pairs != null) {
            // Every item must be a QPWalletStringPair. Pairs with a null value are dropped; for
            // example, a card without cardphone sends no cardphone.
            for (Object item : pairs) {
                QPWalletStringPair pair = (QPWalletStringPair) item;
                if (pair.value != null) {
                    params.addParam(pair.key, pair.value);
                }
            }
        }
        tradeFragment.showLoading();
        if (listener != null) {
            listener.onStatus(ProgressListener.SUBMITTED);
        }
        // A null target falls back to tradeFragment.
        post(PAY_URL, params, new PayResultHandler(tradeFragment, phone, listener,
                target != null ? target : tradeFragment));
    }
}
