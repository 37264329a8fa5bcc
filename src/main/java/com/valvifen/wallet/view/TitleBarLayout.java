/*
 * Title bar that inflates a fixed layout into itself, with a back button, a title area and a
 * right-hand slot. The plain title and the custom title container exclude each other: each title
 * setter fills one and hides and empties the other. The right slot holds one inflated button at a
 * time, replaced on each call, and its click listener is set on the container rather than on the
 * inflated child.
 */
package com.valvifen.wallet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.WalletLayoutIds;

/**
 * 带有后退按钮，标题，右侧按钮的 title bar
 * 
 */
public class TitleBarLayout extends RelativeLayout {
    ImageView backButton;
    private TextView titleView;
    private LinearLayout customTitleContainer;
    private LinearLayout rightContainer;

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, WalletLayoutIds.qp_wallet_titlebar_layout, this);
        backButton = (ImageView) findViewById(WalletIds.btn_back);
        // Default back behaviour; setOnBackListener replaces it.
        backButton.setOnClickListener(new FinishActivityClickListener(this));
        titleView = (TextView) findViewById(WalletIds.tv_title);
        titleView.setOnClickListener(new VisibleButtonClickListener(this));
        customTitleContainer = (LinearLayout) findViewById(WalletIds.ll_custom_title);
        rightContainer = (LinearLayout) findViewById(WalletIds.btn_right);
    }

    /**
     * 设置左侧后退按钮的图标
     * 
     * @param resid 资源id
     */
    public void setBackIcon(int resid) {
        backButton.setImageResource(resid);
    }

    /**
     * 设置是否显示后退按钮
     * 
     * @param showBackButton 是否显示
     */
    public void setShowBackButton(boolean showBackButton) {
        backButton.setVisibility(showBackButton ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置点击后退按钮的监听器
     * 
     * @param listener 点击事件监听器
     */
    public void setOnBackListener(OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }

    /**
     * 设置标题文字
     * 
     * @param title title
     */
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
        // Emptying the custom container also detaches any view given to setCustomTitle(View).
        customTitleContainer.removeAllViews();
        customTitleContainer.setVisibility(View.GONE);
    }

    /**
     * 设置自定义的标题view
     * 
     * @param title title
     */
    public void setCustomTitle(CharSequence title) {
        customTitleContainer.removeAllViews();
        inflate(getContext(), WalletLayoutIds.qp_wallet_titlebar_custom_title_view, customTitleContainer);
        // Looked up inside the container, so the same id used by the right text button is never
        // matched by mistake.
        TextView textView = (TextView) customTitleContainer.findViewById(WalletIds.text_view);
        textView.setText(title);
        customTitleContainer.setVisibility(View.VISIBLE);
        titleView.setText("");
        titleView.setVisibility(View.GONE);
    }

    /**
     * 设置自定义的标题view
     * 
     * @param title title
     */
    public void setCustomTitle(View title) {
        customTitleContainer.removeAllViews();
        // The view must have no parent yet; ViewGroup.addView throws IllegalStateException
        // otherwise.
        customTitleContainer.addView(title);
        customTitleContainer.setVisibility(View.VISIBLE);
        titleView.setText("");
        titleView.setVisibility(View.GONE);
    }

    /**
     * 在title bar右侧显示图标
     * 
     * @param resid 图标资源id
     * @param listener click监听器
     */
    public final void setRightImageButton(int resid, OnClickListener listener) {
        rightContainer.removeAllViews();
        inflate(getContext(), WalletLayoutIds.qp_wallet_titlebar_right_image_button, rightContainer);
        ImageView imageView = (ImageView) rightContainer.findViewById(WalletIds.image_view);
        imageView.setImageResource(resid);
        // Taps anywhere in the slot trigger the listener. Visibility is left alone, so a slot
        // hidden by setShowRightButton stays hidden.
        rightContainer.setOnClickListener(listener);
    }

    /**
     * 右侧圆点控制
     * 
     * @param visible 是否显示
     */
    public void setRightRoundVisible(boolean visible) {
        // A dot is found only if the layout now inflated into the right slot contains one;
        // otherwise the call does nothing.
        View view = rightContainer.findViewById(WalletIds.dot);
        if (view != null) {
            if (visible) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 在title bar右侧显示文字按钮
     * 
     * @param text 文字
     * @param listener click监听器
     */
    public final void setRightTextButton(CharSequence text, OnClickListener listener) {
        rightContainer.removeAllViews();
        inflate(getContext(), WalletLayoutIds.qp_wallet_titlebar_right_text_button, rightContainer);
        TextView textView = (TextView) rightContainer.findViewById(WalletIds.text_view);
        textView.setText(text);
        rightContainer.setOnClickListener(listener);
    }

    /**
     * 设置是否显示右侧按钮
     * 
     * @param showRightButton 是否显示
     */
    public void setShowRightButton(boolean showRightButton) {
        // Shows or hides the slot as a whole, keeping its current button and listener.
        rightContainer.setVisibility(showRightButton ? View.VISIBLE : View.GONE);
    }
}
