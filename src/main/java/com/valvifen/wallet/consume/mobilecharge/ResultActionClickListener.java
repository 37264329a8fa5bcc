/*
 * A click passes the fragment's url field, as it is at click time, to loadResult.
 */
package com.valvifen.wallet.consume.mobilecharge;

import android.view.View;

final class ResultActionClickListener implements View.OnClickListener {
    final BaseChargeResultFragment fragment;

    ResultActionClickListener(BaseChargeResultFragment core) {
        fragment = core;
    }

    @Override
    public final void onClick(View v) {
        fragment.loadResult(fragment.url);
    }
}
