/*
 * Adapts ActionCallback so that each action dismisses the owning dialog immediately through
 * dismissNow.
 */
package com.valvifen.wallet.view;

final class CallbackForwarder implements ActionCallback {

    final ActionSheetDialog owner;

    CallbackForwarder(ActionSheetDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onAction() {
        owner.dismissNow();
    }
}
