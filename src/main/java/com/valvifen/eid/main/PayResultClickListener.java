/*
 * Click listener for the payment result page's done button; it just calls the fragment's
 * dismissAndFinish.
 */
package com.valvifen.eid.main;

import android.view.View;

/**
 * 支付结果页的完成按钮
 */
final class PayResultClickListener implements View.OnClickListener {
    final EidPayResultFragment fragment;

    PayResultClickListener(EidPayResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.dismissAndFinish();
    }
}
