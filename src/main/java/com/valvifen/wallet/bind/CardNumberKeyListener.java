/*
 * Input filter for an ID number field that lets through only digits and X or x.
 */
package com.valvifen.wallet.bind;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * 身份证号输入：只接受数字和末位的 X.
 */
final class CardNumberKeyListener extends NumberKeyListener {
    private static final char[] ACCEPTED = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'X', 'x'};

    final InputAuthFragment fragment;

    CardNumberKeyListener(InputAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final char[] getAcceptedChars() {
        return ACCEPTED;
    }

    @Override
    public final int getInputType() {
        // A text-class keyboard is requested so the X key is reachable; the accepted characters
        // still filter what gets entered.
        return InputType.TYPE_CLASS_TEXT;
    }
}
