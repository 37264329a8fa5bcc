/*
 * Builds a title-less dialog whose content is a frame holding the ad image and a 30dp close button
 * pinned top-right. The picture and background colour are set afterwards through setAdBitmap and
 * setBgColor. Until then the image view is empty.
 */
package com.valvifen.wallet.consume.promo;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.DrawableRes;
import com.garvotor.framework.util.Utils;

/**
 * 弹窗广告：the ad's picture over a dimmed page, with a close button in its corner. A tap on the
 * picture closes the dialog and hands the tap on to the click listener; the close button goes to
 * the close listener.
 */
public final class AdPopup extends Dialog {
    /**
     * Root frame; setBgColor colours it, including the 15dp margin around the picture.
     */
    private final FrameLayout content;
    private final ImageView adView;

    /**
     * The fragment must be attached, since its activity becomes the dialog's context.
     */
    public AdPopup(BaseFragment fragment, PopupAd ad, View.OnClickListener closeListener,
            final View.OnClickListener clickListener) {
        super(fragment.getActivity());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A tap outside the content cancels the dialog without calling either listener.
        setCanceledOnTouchOutside(true);

        content = new FrameLayout(getContext());
        int margin = Utils.dip2px(getContext(), 15.0F);

        adView = new ImageView(getContext());
        // With full width and wrapped height, adjustViewBounds makes the picture's height follow
        // its aspect ratio instead of leaving a blank band.
        adView.setAdjustViewBounds(true);
        adView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adParams.setMargins(margin, margin, margin, margin);
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before notifying, so the listener's action opens after the dialog has
                // begun to close; a null clickListener still closes it.
                dismiss();
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
        content.addView(adView, adParams);

        ImageView closeView = new ImageView(getContext());
        closeView.setImageResource(DrawableRes.qp_wallet_close_notice);
        // The close button gets the listener directly and does not dismiss on its own; the dialog
        // closes from it only if closeListener does so.
        closeView.setOnClickListener(closeListener);
        int closeSize = Utils.dip2px(getContext(), 30.0F);
        content.addView(closeView, new FrameLayout.LayoutParams(closeSize, closeSize,
                Gravity.TOP | Gravity.RIGHT));

        setContentView(content);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background leaves only the frame's own colour visible around
            // the picture.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    /** 弹窗背景色. */
    public void setBgColor(int color) {
        content.setBackgroundColor(color);
    }

    /** 广告图片. */
    public void setAdBitmap(Bitmap bitmap) {
        adView.setImageBitmap(bitmap);
    }
}
