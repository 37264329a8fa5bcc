/*
 * Long-press handler for the trade number. It copies the given text view's current text to the
 * clipboard and shows a short confirmation toast.
 */
package com.valvifen.wallet.consume.mobilecharge;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garvotor.framework.util.Utils;

/**
 * 长击流水号
 */
final class TradeNumberLongClickListener implements View.OnLongClickListener {
    final BaseChargeDetailFragment fragment;
    private final TextView textView;

    TradeNumberLongClickListener(BaseChargeDetailFragment fragment,
                                 TextView textView) {
        this.fragment = fragment;
        this.textView = textView;
    }

    @Override
    public final boolean onLongClick(View v) {
        Utils.setTextIntoClipboard(fragment.getActivity(),
                textView.getText());
        Toast.makeText(fragment.getActivity(),
                "交易单号已复制到剪贴板",
                Toast.LENGTH_SHORT).show();
        // Returning true consumes the long press, so no click event follows it.
        return true;
    }
}
