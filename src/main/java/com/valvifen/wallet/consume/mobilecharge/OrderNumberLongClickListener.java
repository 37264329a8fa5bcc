/*
 * On a long press, copies the current text of the given order-number view to the clipboard. It
 * then shows a short toast confirming the copy.
 */
package com.valvifen.wallet.consume.mobilecharge;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garvotor.framework.util.Utils;

final class OrderNumberLongClickListener implements View.OnLongClickListener {
    final BaseChargeResultFragment fragment;
    private final TextView orderNumberView;

    OrderNumberLongClickListener(BaseChargeResultFragment core, TextView textView) {
        fragment = core;
        orderNumberView = textView;
    }

    @Override
    public final boolean onLongClick(View v) {
        Utils.setTextIntoClipboard(fragment.getActivity(), orderNumberView.getText());
        Toast.makeText(fragment.getActivity(), "交易单号已复制到剪贴板", Toast.LENGTH_SHORT).show();
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
