/*
 * Non-cancelable dialog that plays a looping frame animation while work runs. The constructor
 * starts the animation, and dismiss stops it before closing.
 */
package com.valvifen.wallet.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.valvifen.wallet.DrawableRes;
import com.valvifen.wallet.ResStyles;
import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.WalletLayoutIds;

/**
 * 加载ProgressDialg
 */
public final class LoadingDialog extends Dialog {

    private Activity activity;
    private ImageView loadingImage;

    private AnimationDrawable animation;

    /**
     * 创建一个加载ProgressDialg
     */
    public LoadingDialog(Activity activity) {
        super(activity, ResStyles.QPWalletCustomDialog);
        this.activity = activity;
        setContentView(WalletLayoutIds.qp_wallet_loading);
        // Back presses and outside touches cannot close it; only dismiss() does.
        setCancelable(false);
        loadingImage = (ImageView)findViewById(WalletIds.ivloading);
        // Without an activity, no drawable is set and animation stays null, which dismiss checks.
        if (activity != null) {
            loadingImage.setImageDrawable(activity.getResources().getDrawable(
                    DrawableRes.qp_wallet_loading_animation));
            animation = (AnimationDrawable) loadingImage.getDrawable();
            animation.start(); // 动画开始
        }
    }

    /**
     * 功能:关掉ProgressDialog
     */
    @Override
    public void dismiss() {
        try {
            if (animation != null) {
                animation.stop();
            }
            // Closes only while showing and while the activity is still alive. Any exception from
            // stopping or closing is swallowed, so dismiss never throws to callers.
            if (isShowing() && !activity.isFinishing()) {
                super.dismiss();
            }
        } catch (Exception e) {}
    }
}
