/*
 * Callback that both amount adapters call with the ProductItem of the clicked row.
 */
package com.valvifen.wallet.consume.mobilecharge.ui;

import com.valvifen.wallet.consume.mobilecharge.model.ProductItem;

/**
 * 当用户选择某个金额后的监听器.
 */
public interface OnAmountSelectListener {
    void onAmountSelected(ProductItem item);
}
