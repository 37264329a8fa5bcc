/*
 * Handles the order reply for ChargePayFragment.start. A successful reply is decoded with the
 * owner's key through TradeEntryFragment.decodeOrder and passed to the listener. A business error
 * is shown as a toast. The loading indicator is dismissed on both paths.
 */
package com.valvifen.wallet.pay;

import android.widget.Toast;

import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.pay.model.OrderModel;
import com.valvifen.wallet.network.WalletResponseHandler;

import org.json.JSONObject;

/**
 * ChargePayFragment.start 取订单的回调：解出订单后交给 OnOrderListener.
 */
final class OrderLoadCallback extends WalletResponseHandler {
    private final BaseFragment owner;
    private final String secKey;
    private final OnOrderListener listener;

    OrderLoadCallback(BaseFragment owner, String secKey, OnOrderListener listener) {
        this.owner = owner;
        this.secKey = secKey;
        this.listener = listener;
    }

    @Override
    public final void onSuccessData(JSONObject obj) {
        // Dismissed before decoding, so the indicator goes away even when decoding fails.
        owner.dismissLoading();
        OrderModel model;
        try {
            // Any exception from decoding, such as a missing or partial order, becomes status code
            // 5, and the listener is not called.
            model = TradeEntryFragment.decodeOrder(owner.getActivity(), obj, secKey);
        } catch (Exception e) {
            // 订单信息不正常（为空或不完整）
            handleStatusCode(5);
            return;
        }
        listener.onOrderCreated(model);
    }

    @Override
    public final void onBusinessResult(String result, String errMsg, String orderNo) {
        owner.dismissLoading();
        // The toast is skipped when the owner is detached, since there is no activity to show it
        // in.
        if (owner.isAdded() && !owner.isRemoving()) {
            Toast.makeText(owner.getActivity(), errMsg, Toast.LENGTH_SHORT).show();
        }
    }
}
