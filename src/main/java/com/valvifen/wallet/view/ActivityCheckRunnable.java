/*
 * Shows the owner's sheet when run, unless the owner's activity is already finishing.
 */
package com.valvifen.wallet.view;

final class ActivityCheckRunnable implements Runnable {

    final ActionSheetDialog owner;

    ActivityCheckRunnable(ActionSheetDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!owner.activity.isFinishing()) {
            owner.sheet.show();
        }
    }
}
