/*
 * Shows the custom keyboard on a finger-down touch while its edit text has focus.
 */
package com.valvifen.wallet.view;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

final class SafeKeyboardTouchListener implements OnTouchListener {

    final SafeKeyboardView keyboard;

    SafeKeyboardTouchListener(SafeKeyboardView keyboard) {
        this.keyboard = keyboard;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && keyboard.editText.hasFocus()) {
            keyboard.show();
        }
        // Returns false so the edit text still receives and handles the touch normally.
        return false;
    }

}
