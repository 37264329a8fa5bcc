/*
 * Runnable that resets the fragment's contact filter to an empty string, reopens the history
 * popup, then clears pendingClear.
 */
package com.valvifen.wallet.consume.mobilecharge;

final class ChargeClearRunnable implements Runnable {
    final BaseChargeFragment fragment;

    ChargeClearRunnable(BaseChargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.contactsAdapter.updateFilteredContacts("");
        fragment.showHistoryPopup();
        fragment.pendingClear = false;
    }

}
