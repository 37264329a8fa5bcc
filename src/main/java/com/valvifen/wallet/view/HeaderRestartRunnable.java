/*
 * Posted once the reset spin settles; tells the header view's owner that refreshing has finished.
 */
package com.valvifen.wallet.view;

final class HeaderRestartRunnable implements Runnable {

    final HeaderResetRunnable spinner;

    HeaderRestartRunnable(HeaderResetRunnable spinner) {
        this.spinner = spinner;
    }

    @Override
    public void run() {
        spinner.view.header.onRefreshFinished();
    }
}
