/*
 * Base handler for pay-flow requests. Successful data is passed to onResult, which subclasses
 * override; business failures close the loading dialog and report through handleResult.
 */
package com.valvifen.wallet.pay.request;

import com.valvifen.wallet.network.WalletResponseHandler;
import com.valvifen.wallet.pay.TradeStepFragment;

import org.json.JSONObject;

/**
 * 支付流程中请求的回调. 成功的数据交给 onResult；业务失败关闭加载框并提示：
 * 结果码 -2（支付失败）提示后结束交易，其它提示后可重试.
 */
public class TradeRequestCallback extends WalletResponseHandler {
    protected final TradeStepFragment tradeFragment;

    public TradeRequestCallback(TradeStepFragment fragment) {
        this.tradeFragment = fragment;
        // Both fields point to the same fragment; fragment is the one inherited from
        // WalletResponseHandler.
        this.fragment = fragment;
    }

    @Override
    public void onSuccessData(JSONObject data) {
        onResult(data);
    }

    /** 成功返回的数据. */
    public void onResult(JSONObject data) {
    }

    @Override
    public void onBusinessResult(String code, String message, String data) {
        tradeFragment.dismissLoading();
        // Code -2 maps to result 2 and any other code to 3; for example, code 1001 gives 3.
        tradeFragment.handleResult("", "-2".equals(code) ? "2" : "3", "", message);
    }
}
