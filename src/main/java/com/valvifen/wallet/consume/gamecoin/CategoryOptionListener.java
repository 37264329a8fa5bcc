/*
 * Applies a product picked in the amount dialog: it writes the product's code and value into the
 * fragment's amount row, repaints the price row with the product's sale price in red, then closes
 * the dialog.
 */
package com.valvifen.wallet.consume.gamecoin;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.valvifen.wallet.consume.gamecoin.model.ProductItem;
import com.garvotor.framework.ui.DialogListener;

final class CategoryOptionListener extends DialogListener {

    final OptionsDialog dialog;

    private final ProductItem category;

    CategoryOptionListener(OptionsDialog dialog, ProductItem category) {
        this.dialog = dialog;
        this.category = category;
    }

    @Override
    public final void handleClick(View view) {
        // The code, text and price row change. The tag is the list's key, the same for every product.
        dialog.fragment.amountItem.code = category.productCode;
        dialog.fragment.amountItem.setContentText(category.productValue);
        SpannableString price = new SpannableString(category.salePrice);
        // The red span ends one character short of the string, so the last character keeps the
        // default colour; for a 4-character price the span covers indices 0 to 3, colouring three.
        price.setSpan(new ForegroundColorSpan(0xffff0000), 0, category.salePrice.length() - 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        dialog.fragment.priceItem.setContentText(price);
        dialog.dismiss();
    }
}
