/*
 * Passes a loaded image to the consume page by storing it in iconBitmap and posting message 3 to
 * the fragment's handler. The loader gets null back.
 */
package com.valvifen.wallet.consume;

import android.graphics.Bitmap;

import com.garvotor.framework.image.BitmapProcessor;

final class BannerLoadCallback implements BitmapProcessor {
    final ConsumePageFragment fragment;

    BannerLoadCallback(ConsumePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Bitmap process(Bitmap bitmap) {
        fragment.iconBitmap = bitmap;
        fragment.handler.sendEmptyMessage(3);
        return null;
    }
}
