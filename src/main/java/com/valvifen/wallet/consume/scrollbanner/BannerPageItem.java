/*
 * Wraps one BannerItem as a carousel page. It creates the page's image view and forwards taps on
 * it to the consume page's handleAction.
 */
package com.valvifen.wallet.consume.scrollbanner;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.valvifen.wallet.consume.ConsumePageFragment;
import com.valvifen.wallet.consume.promo.BannerItem;
import com.garvotor.framework.image.ImageConfig;

/**
 * 轮播Banner的一页：the banner's picture; a tap hands its action to the consume page.
 */
public final class BannerPageItem implements View.OnClickListener {
    /**
     * The page that handles taps; it is checked for activity on each click.
     */
    final ConsumePageFragment fragment;

    public final BannerItem item;

    public BannerPageItem(ConsumePageFragment fragment, BannerItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    /** A new view showing the page. */
    public View createView(Context context) {
        // FIT_XY stretches the picture to the page's size, ignoring its aspect ratio.
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setContentDescription(item.name);
        view.setOnClickListener(this);
        // An empty image url skips loading and leaves the view blank but still tappable.
        if (!TextUtils.isEmpty(item.image)) {
            ImageConfig.display(view, null, item.image);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored when the banner has no action or the page is not active.
        if (item.action != null && fragment.isActive()) {
            fragment.handleAction(item.action);
        }
    }
}
