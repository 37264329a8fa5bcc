/*
 * Dialog that fills its window with an ActionSheetView and places caller-supplied content at the
 * sheet's bottom. show and dismiss act only while the owning activity is not finishing. show also
 * schedules a follow-up check 200 ms later. dismiss hands the closing to the sheet together with a
 * callback object, while dismissNow hides the input method and closes the window at once.
 */
package com.valvifen.wallet.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.valvifen.wallet.ResStyles;
import com.garvotor.framework.util.Utils;

/**
 * 操作菜单对话框
 *
 */
public final class ActionSheetDialog extends Dialog {
    Activity activity;
    ActionSheetView sheet;

    public ActionSheetDialog(Activity act) {
        super(act, ResStyles.QPWalletCustomDialog);
        activity = act;
        sheet = new ActionSheetView(act);
        sheet.setOnClickListener(new DialogDismissListener(this));
        // -1 is MATCH_PARENT for both sides, so the sheet covers the whole dialog window.
        setContentView(sheet, new ViewGroup.LayoutParams(-1, -1));
    }

    @Override
    public final void show() {
        if (!activity.isFinishing()) {
            super.show();
            Handler handler = new Handler();
            // A no-argument Handler binds to the looper of the thread calling show, so the check
            // runs on that thread.
            handler.postDelayed(new ActivityCheckRunnable(this), 200L);
        }
    }

    @Override
    public final void dismiss() {
        if (!activity.isFinishing()) {
            // super.dismiss is not called here; while the activity is finishing the call does
            // nothing at all.
            sheet.dismiss(new CallbackForwarder(this));
        }
    }

    /**
     * 直接关闭
     */
    public final void dismissNow() {
        if (isShowing() && !activity.isFinishing()) {
            Utils.hideInputMethod(activity);
            super.dismiss();
        }
    }

    /**
     * 设置菜单内容
     * 
     * @param content 菜单内容
     * @param rlp 布局参数
     */
    public final void setSheetContent(View content, android.widget.RelativeLayout.LayoutParams rlp) {
        sheet.removeAllViews();
        // This changes the caller's params object, pinning the content to the sheet's bottom edge.
        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        sheet.disableDimming();
        sheet.addView(content, rlp);
    }
}
