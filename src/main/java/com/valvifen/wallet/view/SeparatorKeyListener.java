/*
 * Accepts digits plus the first character of the owning MobileNumberEditText's separatorChar. It
 * reads that field each time the accepted set is asked for.
 */
package com.valvifen.wallet.view;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * 手机号输入框的按键：数字，以及输入框的分割字符.
 */
final class SeparatorKeyListener extends NumberKeyListener {

    private static final char[] DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};

    final MobileNumberEditText editText;

    SeparatorKeyListener(MobileNumberEditText editText) {
        this.editText = editText;
    }

    @Override
    protected final char[] getAcceptedChars() {
        String separator = editText.separatorChar;
        // A null or empty separator leaves digits only.
        if (separator == null || separator.length() == 0) {
            return DIGITS;
        }
        char[] chars = new char[DIGITS.length + 1];
        System.arraycopy(DIGITS, 0, chars, 0, DIGITS.length);
        // Only the first char counts: a separator "-/" adds just '-'.
        chars[DIGITS.length] = separator.charAt(0);
        return chars;
    }

    @Override
    public final int getInputType() {
        return InputType.TYPE_CLASS_PHONE;
    }
}
