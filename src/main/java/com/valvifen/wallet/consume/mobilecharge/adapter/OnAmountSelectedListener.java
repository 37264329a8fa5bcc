package com.valvifen.wallet.consume.mobilecharge.adapter;

import com.valvifen.wallet.consume.mobilecharge.model.ChargeAmount;

/**
 * 用户选中某个面额后的监听器.
 */
public interface OnAmountSelectedListener {
    void onAmountSelected(ChargeAmount item);
}
