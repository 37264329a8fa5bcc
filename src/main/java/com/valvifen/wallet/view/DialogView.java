/*
 * A full-screen layout that centers one inflated dialog body and animates it. drawChild scales and
 * dims each child using scale and alpha, which AnimationRunner writes on every frame. The
 * constructor sizes the body to dimRatio of the narrower screen side, finds the title, back
 * button, content panel and button bar, and hides the bar until a button listener is set.
 * startShow, startDismiss and dismissWithCallback pass state requests to the runner. Attaching to
 * a window re-applies the saved state, and detaching stops the runner.
 */
package com.valvifen.wallet.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.WalletLayoutIds;
import com.garvotor.framework.util.Utils;

/**
 * 对话框，里面有一个container，这个container里面包含触动按钮，体现内容的view等。
 * container的background的大小已经进行了适手机屏幕的调整
 */
public class DialogView extends LinearLayout {
    
    /**
     * Written by AnimationRunner each frame and read by drawChild: alpha is the black dim from 0
     * to 150, and a scale of 0 draws the body at zero size.
     */
    float scale;
    
    int alpha = 0;
    
    /**
     * 对话框宽度与屏幕宽度（横屏时为屏幕高度）的比例，默认0.9
     */
    private float dimRatio = 0.0F;
    
    /**
     * 对话框的主体内容，里面有button，返回按钮，title等
     */
    private View contentRoot;
    
    /**
     * 对话框的container，incluing返回按钮，title，tipsPanel，buttons（confirm，cancel按钮） container
     */
    private View container;
    
    private View backLayout;
    
    private ImageView backIcon;
    
    private TextView titleView;
    
    private View dividerLine;
    
    private LinearLayout contentPanel;
    
    private LinearLayout buttonBar;
    
    private String confirmText;
    
    private String cancelText;
    
    /**
     * A null listener hides its button; updateButtons hides the whole bar when both are null.
     */
    private View.OnClickListener confirmListener;
    
    private View.OnClickListener cancelListener;
    
    private AnimationRunner animator;
    
    /**
     * Set by dismissWithCallback; AnimationRunner clears it and calls it when a dismiss animation
     * ends.
     */
    DismissListener dismissListener;
    
    public DialogView(Context context) {
        // -1 keeps the default ratio of 0.9, because only a positive ratio overrides it.
        this(context, -1);
    }
    
    public DialogView(Context context, float dimRatio) {
        super(context);
        setGravity(Gravity.CENTER);
        setWillNotDraw(false);
        this.animator = new AnimationRunner(this, (byte)0);

        removeAllViews();

        // 对话框的主体内容，里面有button，返回按钮，title等
        this.contentRoot = inflate(getContext(), WalletLayoutIds.qp_wallet_custom_dialog, null);
        // 对话框的背景
        this.contentRoot.setBackgroundColor(Color.rgb(245, 245, 245));

        int width = (int)Utils.getScreenWidth(getContext());
        int height = (int)Utils.getScreenHeight(getContext());
        // 默认是屏幕宽度的90%
        this.dimRatio = 0.9f;
        // A ratio of 0 or less keeps 0.9.
        if (dimRatio > 0) {
            this.dimRatio = dimRatio;
        }
        // 如果是横屏，则宽度以实时高为基准；如果是竖屏，则宽度以实时宽为基准
        width = width > height ? (int)(height * this.dimRatio) : (int)(width * this.dimRatio);
        
        // On a 1080×1920 screen at 0.9, the body is 972 px wide in either orientation; its height
        // wraps the content, with 50 dp above and below.
        LayoutParams lp = new LayoutParams(width, LayoutParams.WRAP_CONTENT);
        lp.topMargin = Utils.dip2px(getContext(), 50);
        lp.bottomMargin = Utils.dip2px(getContext(), 50);
        // 将对话框的主体内容添加进去
        addView(contentRoot, lp);
        
        // 对话框中间的container
        container = contentRoot.findViewById(WalletIds.ll_dialog_container);
        
        backLayout = contentRoot.findViewById(WalletIds.ll_dialog_back);
        // 对话框的back按钮
        backIcon = (ImageView)contentRoot.findViewById(WalletIds.iv_dialog_back);
        // 每个contentRoot中的titleView都是一样的
        titleView = (TextView)contentRoot.findViewById(WalletIds.tv_dialog_title);
        
        dividerLine = contentRoot.findViewById(WalletIds.v_dialog_divider_line);
        
        contentPanel = (LinearLayout)contentRoot.findViewById(WalletIds.ll_dialog_content_view);
        buttonBar = (LinearLayout)contentRoot.findViewById(WalletIds.ll_dialog_button_bar);
        // No listeners exist yet, so this hides the button bar.
        updateButtons();
    }
    
    public void setBgColor(int bgColor) {
        container.setBackgroundColor(bgColor);
    }
    
    public void setDialogGravity(int position) {
        // 如果position是1，则dialog位于屏幕的中心位置。否则水平居中、靠顶部
        if (position == 1) {
            setGravity(Gravity.CENTER);
        } else {
            setGravity(Gravity.CENTER_HORIZONTAL);
        }
    }
    
    public void setShowBackButton(boolean visible) {
        backLayout.setVisibility(visible ? VISIBLE : GONE);
    }
    
    public final boolean isBackButtonShown() {
        return backLayout.getVisibility() == VISIBLE;
    }
    
    public final void clickBackButton() {
        backLayout.performClick();
    }
    
    public void setOnBackListener(View.OnClickListener clickListener) {
        backLayout.setOnClickListener(clickListener);
    }
    
    public void setBackIcon(int backIcon) {
        this.backIcon.setBackgroundResource(backIcon);
    }
    
    public void setBackIcon(Drawable backIcon) {
        this.backIcon.setBackgroundDrawable(backIcon);
    }
    
    /**
     * Position 1 aligns the title left with a 14 dp left margin and top and bottom margins of 40
     * and 20 raw pixels; any other value centers it.
     */
    public void setTitlePosition(int position) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        if (position == 1) { // 标题居左
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lp.leftMargin = Utils.dip2px(getContext(), 14);
            lp.topMargin = 40;
            lp.bottomMargin = 20;
        } else { // 标题居中
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        }
        titleView.setLayoutParams(lp);
    }
    
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }
    
    public void setShowDividerLine(boolean visible) {
        dividerLine.setVisibility(visible ? VISIBLE : GONE);
    }
    
    public void setContentView(View content) {
        setContent(content, null);
    }
    
    /**
     * Replaces whatever the panel held. With no params given, the view's own params are reused and
     * set to match the parent. If they are missing or are not LinearLayout params, the exception
     * is caught and new match-parent params are made.
     */
    public final void setContent(View content, LinearLayout.LayoutParams lp) {
        contentPanel.removeAllViews();
        if (lp == null) {
            try {
                lp = (LinearLayout.LayoutParams)content.getLayoutParams();
                lp.width = LayoutParams.MATCH_PARENT;
                lp.height = LayoutParams.MATCH_PARENT;
            } catch (Exception e) {
                lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            }
        }
        contentPanel.addView(content, lp);
    }
    
    public void setShowButtonBar(boolean visible) {
        // Passing true does not force the bar visible; updateButtons still hides it when both
        // listeners are null.
        if (visible) {
            updateButtons();
        } else {
            buttonBar.setVisibility(View.GONE);
        }
    }
    
    /**
     * Example: with only a confirm listener, the confirm button shows its text, cancel is GONE,
     * and the bar is visible.
     */
    private void updateButtons() {
        if (this.confirmListener == null && this.cancelListener == null) {
            buttonBar.setVisibility(View.GONE);
        } else {
            Button button = (Button)buttonBar.findViewById(WalletIds.btn_dialog_confirm);
            if (confirmListener != null) {
                button.setText(this.confirmText);
                button.setOnClickListener(confirmListener);
                button.setVisibility(View.VISIBLE);
            } else {
                button.setVisibility(View.GONE);
            }
            button = (Button)buttonBar.findViewById(WalletIds.btn_dialog_cancel);
            if (this.cancelListener != null) {
                button.setText(this.cancelText);
                button.setOnClickListener(cancelListener);
                button.setVisibility(View.VISIBLE);
            } else {
                button.setVisibility(View.GONE);
            }
            buttonBar.setVisibility(View.VISIBLE);
        }
    }
    
    public final void setConfirmButton(String name, View.OnClickListener clickListener) {
        this.confirmText = name;
        this.confirmListener = clickListener;
        this.updateButtons();
    }
    
    public final void setCancelButton(String name, View.OnClickListener clickListener) {
        this.cancelText = name;
        this.cancelListener = clickListener;
        this.updateButtons();
    }
    
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // The canvas is scaled about the view's center before the dim fill and the child are
        // drawn. restore undoes the scale so it does not carry into later drawing.
        canvas.save();
        
        canvas.scale(this.scale, this.scale, getWidth() / 2, getHeight() / 2);
        canvas.drawARGB(this.alpha, 0, 0, 0);
        
        boolean drawChild = super.drawChild(canvas, child, drawingTime);
        
        canvas.restore();
        
        return drawChild;
    }
    
    public final void startShow() {
        // Takes effect only from NONE; calls in other states are ignored by the runner.
        this.animator.transitionTo(DialogAnimState.SHOWING);
    }
    
    public final void startDismiss() {
        this.animator.transitionTo(DialogAnimState.DISMISSING);
    }
    
    @Override
    protected void onAttachedToWindow() {
        // After reset, re-applying the saved state behaves by case. SHOWING restarts at frame 0.
        // DISMISSING restarts the dismiss. NORMAL leaves the runner at NONE, and scale and alpha
        // keep their last values.
        DialogAnimState state = this.animator.getState(); // 获取dialog当前状态
        this.animator.reset(); // 将state&elapse设置为默认值
        // 恢复之前的状态
        this.animator.transitionTo(state);
        super.onAttachedToWindow();
    }
    
    @Override
    protected void onDetachedFromWindow() {
        // Removes any queued frame so none stays posted on the detached view.
        this.animator.reset(); // 将state&elapse设置为默认值
        super.onDetachedFromWindow();
    }
    
    public final void dismissWithCallback(DismissListener callback) {
        // The listener replaces any earlier one and fires once, when the dismissing animation completes.
        this.dismissListener = callback;
        this.animator.transitionTo(DialogAnimState.DISMISSING);
    }
}
