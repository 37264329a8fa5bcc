/*
 * Keeps the pay button's enabled state equal to the checkbox: checking enables R.id.btn_pay and
 * unchecking disables it.
 */
package com.valvifen.wallet.bind;

import android.widget.CompoundButton;

import com.valvifen.wallet.R;

final class PayButtonCheckListener implements CompoundButton.OnCheckedChangeListener {
    final InputAuthFragment fragment;

    PayButtonCheckListener(InputAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        fragment.findView(R.id.btn_pay).setEnabled(checked);
    }
}
