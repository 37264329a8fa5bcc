/*
 * Runs the fragment's deferred UI work on the looper of the thread that created it, keyed by
 * message what: 1 refreshes the account header, 2 shows the popup ad, 3 sets the top ad icon and 4
 * stops the bind-card receiver. It writes the fragment's package-visible views directly, so
 * initView must have found them before message 1 or 3 arrives.
 */
package com.valvifen.wallet.consume;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.garvotor.framework.util.Utils;

/**
 * 延时操作的handler.
 * 
 */
final class ConsumeHandler extends Handler {

    final ConsumePageFragment fragment;

    /**
     * 构造函数.
     * 
     * @param frag
     *            用于响应的Fragment.
     */
    ConsumeHandler(final ConsumePageFragment frag) {
        super();
        fragment = frag;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1: {
                // 更新头部
                if (fragment.isLoggedIn()) {
                    if (fragment.getActivity() != null) {
                        // The reply goes to bindCallback, the same listener used when request code
                        // 1 returns in onActivityResult.
                        ConsumePageFragment.requestAccount(fragment,
                                fragment.bindCallback);
                    }
                } else {
                    fragment.balanceView.setVisibility(View.GONE);
                    fragment.loginView.setVisibility(View.VISIBLE);
                    fragment.cardCountView.setText("");
                }
                break;
            }
            case 2: {
                // 更新PopupWindow图标.
                ConsumePageFragment.refreshPopup(fragment);
                break;
            }
            case 3: {
                // 更新首屏广告图标.
                if (fragment.getActivity() != null) {
                    // The icon is drawn 35dp square above the text, converted to pixels for the
                    // current display.
                    int iconSize = Utils.dip2px(fragment.getActivity(), 35.0F);
                    Drawable topDrawable = new BitmapDrawable(
                            fragment.iconBitmap);
                    topDrawable.setBounds(0, 0, iconSize, iconSize);
                    fragment.xygView.setCompoundDrawables(null, topDrawable,
                            null, null);
                    // Cleared so each downloaded icon is applied once.
                    fragment.iconBitmap = null;
                }
                break;
            }
            case 4: {
                // 注销绑卡广播
                fragment.stopBindMonitor();
                break;
            }
            default:
                break;
        }
    }

}
