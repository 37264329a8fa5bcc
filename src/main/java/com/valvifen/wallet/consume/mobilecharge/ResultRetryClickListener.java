/*
 * A dialog click calls dismissAndFinish on the result fragment. This listener sends no request
 * itself.
 */
package com.valvifen.wallet.consume.mobilecharge;

import android.view.View;

import com.garvotor.framework.ui.DialogListener;

final class ResultRetryClickListener extends DialogListener {
    final BaseChargeResultFragment fragment;

    ResultRetryClickListener(BaseChargeResultFragment core) {
        fragment = core;
    }

    @Override
    public final void handleClick(View v) {
        fragment.dismissAndFinish();
    }
}
