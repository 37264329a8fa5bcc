/*
 * Posted after password verification; it unbinds the fragment's selectedCard as read when it runs,
 * not when it was posted.
 */
package com.valvifen.wallet.account.bankcard;

final class DelayedBindRunnable implements Runnable {

    DelayedBindRunnable(ManageBankCardFragment fragment) {
        this.fragment = fragment;
    }

    final ManageBankCardFragment fragment;

    @Override
    public final void run() {
        ManageBankCardFragment.unbindCard(fragment, fragment.selectedCard);
    }

}
