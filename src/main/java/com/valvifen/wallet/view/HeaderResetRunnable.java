/*
 * Finishes the refresh spin after loading ends. Each tick turns the header 20 degrees every 20 ms
 * until it nears a full turn. It then restores the normal bitmaps and, 300 ms later, reports the
 * refresh finished.
 */
package com.valvifen.wallet.view;

final class HeaderResetRunnable implements Runnable {

    final RefreshHeaderView view;

    HeaderResetRunnable(RefreshHeaderView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.rotation += 20;
        view.rotation = view.rotation % 360;
        // rotation stays in 0–359, so this holds once it reaches 330 or more; e.g. 340 gives |340
        // − 360| = 20 ≤ 30.
        if (Math.abs(view.rotation - 360) <= 30) {
            view.removeCallbacks(view.resetRunnable);
            view.rotation = 0;
            view.currentInternal = view.normalInternal;
            view.currentExternal = view.normalExternal;
            view.postDelayed(new HeaderRestartRunnable(this), 300);
        } else {
            view.postDelayed(view.resetRunnable, 20);
        }
        view.invalidate();
    }
}
