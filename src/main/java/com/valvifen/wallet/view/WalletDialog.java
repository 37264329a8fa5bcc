/*
 * An Android Dialog whose whole window holds one DialogView, with most setters forwarding to that
 * view. show displays the window and posts ShowDialogTask 200 ms later to run the show animation.
 * dismiss starts the dismiss animation with a DismissCallback. When that animation ends, the
 * callback calls dismissSafely, which hides the input method and closes the window. show and
 * dismiss do nothing while the activity is finishing.
 */
package com.valvifen.wallet.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.valvifen.wallet.R;
import com.valvifen.wallet.ResStyles;
import com.garvotor.framework.util.Utils;

/**
 * 可覆用的弹窗。
 * 该弹窗可以设置标题、返回按钮、按钮、内容view等。
 * 
 */
public class WalletDialog extends Dialog {
    
    /**
     * 基于这个dialog的所属activity
     */
    Activity activity;
    
    /**
     * 对话框对应的view，真正的对话框相关的内容都在这里
     */
    DialogView contentView;
    
    public WalletDialog(Activity activity) {
        this(activity, (byte)0);
    }
    
    /**
     * Passes a ratio of 0, so the dialog body takes the default 0.9 of the narrower screen side.
     */
    public WalletDialog(Activity activity, byte b) {
        this(activity, 0f);
    }
    
    /**
     * @param dimRatio 设置宽度与屏幕宽度比。如果是0，则默认用90%倍的屏幕宽度。
     */
    public WalletDialog(Activity activity, float dimRatio) {
        super(activity, ResStyles.QPWalletCustomDialog);
        this.activity = activity;
        this.contentView = new DialogView(activity, dimRatio);
        // Calls the superclass method because this class overrides setContentView to fill only the
        // inner content panel.
        super.setContentView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }
    
    /**
     * 显示对话框，显示带有动画
     */
    @Override
    public void show() {
        if(!activity.isFinishing()){
            super.show();
            // 延迟启动显示动画
            new Handler().postDelayed(new ShowDialogTask(this), 200);
        }
    }
    
    /**
     * 隐藏对话框。这个方法执行的时候会调用WalletDialog.super.dismiss()
     */
    @Override
    public void dismiss() {
        if(!activity.isFinishing()){
            // The window stays open until the animation finishes and the callback closes it.
            contentView.dismissWithCallback(new DismissCallback(this));
        }
    }
    
    /**
     * 立即隐藏对话框并收起输入法，不带动画
     */
    public final void dismissSafely() {
        // Does nothing unless the dialog is showing and the activity is still active; exceptions
        // from hiding the keyboard or dismissing are swallowed.
        if (isShowing() && !activity.isFinishing()) {
            try {
                Utils.hideInputMethod(activity);
                super.dismiss();
            } catch (Exception ignored) {
            }
        }
    }
    
    /**
     * 填充content区域
     */
    @Override
    public void setContentView(View view) {
        // Unlike the Dialog method, this places the view inside the dialog's content panel and
        // keeps the title, back button and buttons.
        contentView.setContent(view, null);
    }
    
    /**
     * 填充content区域，可以设置LayoutParams
     */
    public final void setContent(View view, LinearLayout.LayoutParams params) {
        contentView.setContent(view, params);
    }
    
    /**
     * 设置弹窗背景
     */
    public final void setDialogBgColor(int bgColor) {
        contentView.setBgColor(bgColor);
    }
    
    /**
     * 设置对话框水平居中、靠顶部显示
     */
    public final void setLeftGravity() {
        contentView.setDialogGravity(2);
    }
    
    /**
     * 设置title
     */
    public final void setDialogTitle(String title) {
        contentView.setTitle(title);
    }
    
    /**
     * 设置对话标题居左
     */
    public final void setTitleLeft() {
        contentView.setTitlePosition(1);
    }
    
    /**
     * 使用默认的返回按钮
     */
    public final void setDefaultBackIcon() {
        contentView.setBackIcon(R.drawable.qp_wallet_btn_delete);
    }
    
    /**
     * 设置是否显示返回按钮
     */
    public final void setBackButtonVisible(boolean showBackButton) {
        this.contentView.setShowBackButton(showBackButton);
    }
    
    /**
     * 设置点击返回按钮后的事件
     */
    public final void setOnBackListener(View.OnClickListener listener) {
        contentView.setOnBackListener(listener);
    }
    
    /**
     * 显示分隔线
     */
    public final void showDividerLine() {
        contentView.setShowDividerLine(true);
    }
    
    /**
     * A null listener hides the confirm button.
     */
    public final void setConfirmButton(String name, View.OnClickListener listener) {
        contentView.setConfirmButton(name, listener);
    }
    
    public final void setCancelButton(String name, View.OnClickListener listener) {
        contentView.setCancelButton(name, listener);
    }
}
