/*
 * Receives the order produced when ChargePayFragment.start completes.
 */
package com.valvifen.wallet.pay;

import com.valvifen.wallet.pay.model.OrderModel;

/**
 * ChargePayFragment.start 取到订单后的回调.
 */
public interface OnOrderListener {
    void onOrderCreated(OrderModel orderModel);
}
