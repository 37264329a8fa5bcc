/*
 * Receives the promotion logo loaded for the wallet index hint, parks it in the fragment's
 * iconBitmap and sends message 1 so that IconHandler attaches it to the hint view.
 */
package com.valvifen.wallet.account;

import android.graphics.Bitmap;

import com.garvotor.framework.image.BitmapProcessor;

final class BitmapCallback implements BitmapProcessor {
    final AccountInfoCallback accountCallback;

    BitmapCallback(AccountInfoCallback callback) {
        accountCallback = callback;
    }

    @Override
    public final Bitmap process(Bitmap bitmap) {
        accountCallback.walletFragment.iconBitmap = bitmap;
        accountCallback.walletFragment.iconHandler.sendEmptyMessage(1);
        return null;
    }
}
