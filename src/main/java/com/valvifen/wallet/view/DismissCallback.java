/*
 * Links the end of the dismiss animation to the dialog: when DialogView's runner finishes
 * dismissing, this closes the WalletDialog through dismissSafely.
 */
package com.valvifen.wallet.view;

final class DismissCallback implements DismissListener {
    final WalletDialog dialog;
    
    DismissCallback(WalletDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void onDismissed() {
        this.dialog.dismissSafely();
    }

}
