/*
 * Load-more footer that lays out a spinning icon next to a message in one centred row. setState
 * maps a RefreshState to icon visibility, message text, message visibility and a tappable-looking
 * background for failures. The icon's rotation is restarted on attach and cleared on detach, so
 * nothing animates while the footer is off screen.
 */
package com.valvifen.wallet.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvifen.wallet.DrawableRes;
import com.garvotor.framework.ui.view.RefreshState;
import com.garvotor.framework.util.Utils;

final class RefreshFooterView extends LinearLayout {

    final RefreshViewFooter footer;

    /**
     * Index 0 is shown for REFRESHING and DONE, index 1 for FAIL, and index 2 for NOMORE.
     */
    private final String[] texts = {"加载中...", "加载失败，请点击重试", "没有更多了"};

    private ImageView loadingIcon;

    private TextView messageView;

    private RotateAnimation rotateAnimation;

    public RefreshFooterView(RefreshViewFooter footer, Context context) {
        super(context);
        this.footer = footer;
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        // The icon is 16×17 dp converted to pixels; these sizes also set the rotation pivot below.
        int iconWidth = Utils.dip2px(getContext(), 16);
        int iconHeight = Utils.dip2px(getContext(), 17);

        loadingIcon = new ImageView(context);
        loadingIcon.setImageResource(DrawableRes.qp_wallet_loading);
        LayoutParams iconParams = new LayoutParams(iconWidth, iconHeight);
        int iconRightMargin = Utils.dip2px(getContext(), 10);
        iconParams.rightMargin = iconRightMargin;
        addView(loadingIcon, iconParams);

        messageView = new TextView(context);
        messageView.setTextColor(Color.rgb(179, 179, 179));
        messageView.setGravity(Gravity.CENTER);
        messageView.setText(texts[0]);
        addView(messageView);

        // The float pivot arguments are absolute pixels, so the icon turns about its own centre.
        // It makes one turn per 600 ms at constant speed and repeats forever.
        rotateAnimation = new RotateAnimation(0, 360, iconWidth / 2, iconHeight / 2);
        rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
        rotateAnimation.setRepeatMode(RotateAnimation.RESTART);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(600);
    }

    /**
     * States other than these four leave the icon and text as they were, but still update
     * visibility and background below.
     */
    public void setState(RefreshState state) {
        if (state == RefreshState.FAIL) {
            updateLoading(false, texts[1]);
        } else if (state == RefreshState.NOMORE) {
            updateLoading(false, texts[2]);
        } else if (state == RefreshState.REFRESHING || state == RefreshState.DONE) {
            updateLoading(true, texts[0]);
        }
        // NOMORE hides the message even though its text was set above; the icon is also GONE then,
        // so the footer shows nothing.
        if (state == RefreshState.NOMORE) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
        }
        // FAIL frames the message with a background and 15 dp by 5 dp padding. Every other state
        // clears both, so leaving FAIL restores the plain look.
        if (state == RefreshState.FAIL) {
            int padH = Utils.dip2px(getContext(), 15);
            int padV = Utils.dip2px(getContext(), 5);
            messageView.setBackgroundResource(DrawableRes.qp_wallet_bg_footer);
            messageView.setPadding(padH, padV, padH, padV);
        } else {
            messageView.setBackgroundColor(Color.TRANSPARENT);
            messageView.setPadding(0, 0, 0, 0);
        }
    }

    private void updateLoading(boolean showIcon, String text) {
        if (showIcon) {
            loadingIcon.setVisibility(View.VISIBLE);
            // Restarts the rotation from 0 on every call.
            loadingIcon.startAnimation(rotateAnimation);
            messageView.setText(text);
        } else {
            loadingIcon.clearAnimation();
            loadingIcon.setVisibility(View.GONE);
            messageView.setText(text);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the spin on every attach, whatever the current state; a GONE icon is simply not
        // drawn.
        loadingIcon.startAnimation(rotateAnimation);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        loadingIcon.clearAnimation();
    }
}
