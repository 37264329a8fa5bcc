/*
 * Applies the promotion logo that BitmapCallback stored in iconBitmap to the wallet index hint
 * text, as the left drawable, with an arrow drawable on the right. BitmapCallback only stores the
 * bitmap and sends message 1. The view work happens here, on the thread whose looper this handler
 * was created on.
 */
package com.valvifen.wallet.account;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.valvifen.wallet.DrawableRes;
import com.garvotor.framework.util.Utils;

final class IconHandler extends Handler {

    final QPWalletIndexFragment walletFragment;

    IconHandler(QPWalletIndexFragment fragment) {
        walletFragment = fragment;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);

        switch (message.what) {
            case 1:
                Context c = walletFragment.getActivity();
                // If the fragment has no activity the message is dropped, and iconBitmap stays set
                // until the next logo arrives.
                if (c != null) {
                    // Compound drawables need explicit bounds. The logo is squared to 18 dp and
                    // the arrow to 13 dp, each converted to pixels with Utils.dip2px.
                    int size = Utils.dip2px(walletFragment.getActivity(), 18.0F);
                    Drawable left = new BitmapDrawable(walletFragment.iconBitmap);
                    left.setBounds(0, 0, size, size);

                    Drawable right = c.getResources().getDrawable(DrawableRes.qp_wallet_hint_right_arrow);
                    size = Utils.dip2px(walletFragment.getActivity(), 13.0F);
                    right.setBounds(0, 0, size, size);

                    walletFragment.consumeHintView.setCompoundDrawables(left, null, right, null);
                    // The bitmap is cleared after use so the fragment no longer holds it.
                    walletFragment.iconBitmap = null;
                }
                break;
        }
    }
}
