package com.valvifen.wallet.consume.gamecoin;

import android.view.View;

import com.valvifen.wallet.consume.gamecoin.model.ProductItem;
import com.garvotor.framework.ui.DialogListener;

/**
 * Applies a picked amount to the amount row and closes the dialog.
 */
final class CategoryOptionListener extends DialogListener {

    final OptionsDialog dialog;

    private final ProductItem category;

    CategoryOptionListener(OptionsDialog dialog, ProductItem category) {
        this.dialog = dialog;
        this.category = category;
    }

    @Override
    public final void handleClick(View view) {
        // Only the code and text change. The tag stays the first product's key, and the price row
        // is not updated.
        dialog.fragment.amountItem.code = category.productCode;
        dialog.fragment.amountItem.setContentText(category.productValue);
        dialog.dismiss();
    }
}
