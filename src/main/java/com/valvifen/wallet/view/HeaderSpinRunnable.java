/*
 * Endless spin tick: turns 20 degrees, wrapping at 360, redraws, and reposts itself every 20 ms
 * until removed.
 */
package com.valvifen.wallet.view;

final class HeaderSpinRunnable implements Runnable {

    final RefreshHeaderView view;

    HeaderSpinRunnable(RefreshHeaderView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.rotation += 20;
        view.rotation = view.rotation % 360;
        view.invalidate();
        view.postDelayed(view.spinRunnable, 20);
    }
}
