/*
 * A dialog click only closes the fragment's common dialog. It sends no request itself.
 */
package com.valvifen.wallet.consume.mobilecharge;

import android.view.View;

import com.garvotor.framework.ui.DialogListener;

final class RetryClickListener extends DialogListener {
    final BaseChargeFragment fragment;

    RetryClickListener(BaseChargeFragment core) {
        fragment = core;
    }

    @Override
    public final void handleClick(View v) {
        fragment.dismissCommonDialog();
    }
}
