/*
 * Handles the reply to a TradeEntryFragment's order request. It parses the order into the fragment
 * and continues with onOrderLoaded when the resulting model is valid. Invalid data leads to status
 * 8 and an exception to status 5. A business error goes to handleResult with its message.
 */
package com.valvifen.wallet.pay;

import com.valvifen.wallet.network.WalletResponseHandler;

import org.json.JSONObject;

/**
 * 获取订单回调
 */
final class OrderCallback extends WalletResponseHandler {
    final TradeEntryFragment fragment;

    OrderCallback(TradeEntryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccessData(JSONObject obj) {
        // Loading is closed before parsing, so it goes away on every outcome.
        fragment.dismissLoading();
        try {// 解析下来的数据
            fragment.parseOrder(obj);
            if (fragment.orderModel != null && fragment.orderModel.isValid()) {
                // 获取订单成功
                fragment.onOrderLoaded();
            } else {
                // 解析数据失败
                handleStatusCode(8);
            }
        } catch (Exception e) {
            e.getStackTrace();
            // 订单信息不正常（为空或不完整）
            handleStatusCode(5);
        }
    }

    @Override
    public final void onBusinessResult(String result, String errMsg, String orderNo) {
        fragment.dismissLoading();
        fragment.handleResult("", "", "", errMsg);
    }
}
