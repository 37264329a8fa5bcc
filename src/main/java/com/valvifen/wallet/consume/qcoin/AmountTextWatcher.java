/*
 * Keeps the amount field of QCoinChargeFragment consistent while the user types. It strips a
 * leading zero, enables the commit button only for a nonzero number, and shows the clear button
 * when there is text. It also marks as selected the preset amount whose label equals the text. It
 * reads and writes the fragment's package-visible views and its amounts list directly, so those
 * fields must be set in initView before the watcher fires.
 */
package com.valvifen.wallet.consume.qcoin;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.valvifen.wallet.consume.mobilecharge.model.ProductItem;

import java.util.Iterator;

final class AmountTextWatcher implements TextWatcher {

    AmountTextWatcher(final QCoinChargeFragment qCoinChargeFragment) {
        this.fragment = qCoinChargeFragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        String str = s.toString();
        // A leading zero not followed by a point is dropped, e.g. "05" becomes "5" while "0.5"
        // stays; the cursor is moved to the end because setText resets it.
        if (str.length() >= 2 && str.startsWith("0") && str.charAt(1) != '.') {
            fragment.amountInput.setText(str.substring(1));
            fragment.amountInput.setSelection(fragment.amountInput.getText().length());
        }

        // Text that does not parse as a float, such as "" or ".", leaves the button disabled; "0"
        // and "0.0" parse to zero and also disable it.
        try {
            Float.valueOf(str);
            fragment.commitButton.setEnabled(Float.valueOf(str) != 0);
        } catch (Exception e) {
            fragment.commitButton.setEnabled(false);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String text = fragment.amountInput.getText().toString();
        if (TextUtils.isEmpty(text)) {
            fragment.clearButton.setVisibility(View.GONE);
        } else {
            fragment.clearButton.setVisibility(View.VISIBLE);
        }
        // The match is an exact string match: typing "10" selects the 10 preset, "10.0" selects
        // none, and the adapter is refreshed so the grid highlights follow the text.
        for (Iterator<ProductItem> i = fragment.amounts.iterator(); i.hasNext(); ) {
            ProductItem item = i.next();
            if (TextUtils.equals(item.displayValue, text)) {
                item.selected = true;
            } else {
                item.selected = false;
            }
        }
        fragment.amountAdapter.updateItems(fragment.amounts);
    }

    final QCoinChargeFragment fragment;
}
