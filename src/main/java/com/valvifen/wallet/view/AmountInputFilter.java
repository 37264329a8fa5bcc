/*
 * Drops every character other than ASCII digits and '.' from each edit before it reaches an
 * AmountEditText.
 */
package com.valvifen.wallet.view;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 金额输入框只接受数字和小数点；小数点的个数与小数位数由 AmountTextWatcher 整理.
 */
final class AmountInputFilter implements InputFilter {

    final AmountEditText editText;

    AmountInputFilter(AmountEditText editText) {
        this.editText = editText;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest,
            int dstart, int dend) {
        // Stays null while every char so far is accepted. The first rejected char seeds it with
        // the accepted prefix, and later accepted chars are appended: "1a2." yields "12.".
        StringBuilder kept = null;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            boolean accepted = (c >= '0' && c <= '9') || c == '.';
            if (!accepted && kept == null) {
                kept = new StringBuilder(source.subSequence(start, i));
            } else if (accepted && kept != null) {
                kept.append(c);
            }
        }
        // null keeps the input as it is.
        return kept == null ? null : kept.toString();
    }
}
