/*
 * Binds one product to a dialog button. A click closes the common dialog and then passes that
 * product to confirmPay on the fragment.
 */
package com.valvifen.wallet.consume.mobilecharge;

import android.view.View;

import com.valvifen.wallet.consume.mobilecharge.model.ProductItem;
import com.garvotor.framework.ui.DialogListener;

final class OrderItemClickListener extends DialogListener {
    final BaseChargeFragment fragment;
    /**
     * This is the product given when the listener was built, and it is fixed for the listener's
     * lifetime.
     */
    private final ProductItem model;

    OrderItemClickListener(BaseChargeFragment core, ProductItem item) {
        fragment = core;
        model = item;
    }

    @Override
    public final void handleClick(View v) {
        fragment.dismissCommonDialog();
        BaseChargeFragment.confirmPay(fragment, model);
    }
}
