/*
 * Posted runnable that shows the keyboard view by making it VISIBLE; the counterpart of
 * HideKeyboardRunnable.
 */
package com.valvifen.wallet.view;

import android.view.View;

final class ShowKeyboardRunnable implements Runnable {

    final SafeKeyboardView keyboard;

    ShowKeyboardRunnable(SafeKeyboardView keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public void run() {
        keyboard.setVisibility(View.VISIBLE);
    }
    
}
