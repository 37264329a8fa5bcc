/*
 * Handles taps on the wallet index promotion hint. It opens the points page for the promotion's
 * appId with the current login state, then dispatches the same action through ActionEntry. Both
 * read the fragment's consumeInfo at tap time.
 */
package com.valvifen.wallet.account;

import android.view.View;

import com.valvifen.wallet.consume.promo.ActionEntry;
import com.valvifen.wallet.point.PointPageLauncher;
import com.garvotor.framework.ui.DialogListener;

final class ConsumeClickListener extends DialogListener {
    final AccountInfoCallback accountCallback;

    ConsumeClickListener(AccountInfoCallback callback) {
        accountCallback = callback;
    }

    @Override
    public final void onViewClick(View v) {
        PointPageLauncher.openPointPage(accountCallback.walletFragment.getActivity(), accountCallback.walletFragment
                .consumeInfo.action.appId, accountCallback.walletFragment.isLoggedIn());
        ActionEntry.dispatch(accountCallback.walletFragment, accountCallback.walletFragment.consumeInfo.action, "");
    }
}
