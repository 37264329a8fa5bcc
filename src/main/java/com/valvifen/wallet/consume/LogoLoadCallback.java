/*
 * Stores a loaded image as the fragment's dialogBitmap and posts message 2 to its handler, so the
 * bitmap is picked up on the handler's thread. The loader gets null back.
 */
package com.valvifen.wallet.consume;

import android.graphics.Bitmap;

import com.garvotor.framework.image.BitmapProcessor;

final class LogoLoadCallback implements BitmapProcessor {
    final ConsumePageFragment fragment;

    LogoLoadCallback(ConsumePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Bitmap process(Bitmap bitmap) {
        fragment.dialogBitmap = bitmap;
        fragment.handler.sendEmptyMessage(2);
        return null;
    }
}
