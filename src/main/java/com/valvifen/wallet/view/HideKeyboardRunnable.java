/*
 * Posted runnable that hides the keyboard view by making it GONE, which also frees its layout
 * space.
 */
package com.valvifen.wallet.view;

import android.view.View;

final class HideKeyboardRunnable implements Runnable {

    final SafeKeyboardView keyboard;

    HideKeyboardRunnable(SafeKeyboardView keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public void run() {
        keyboard.setVisibility(View.GONE);
    }
}
