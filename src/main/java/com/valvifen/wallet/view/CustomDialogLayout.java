/*
 * Builds a dialog panel inside this LinearLayout. The constructor inflates a layout, sizes the
 * panel to a fraction of the screen's shorter side, and keeps references to its parts: back
 * control, title, divider, content slot and button bar. The setters then change those parts. The
 * confirm and cancel setters store a text and a listener, then rebuild the button bar, which stays
 * hidden while neither listener is set. Showing and dismissing only hand a state to a
 * DialogStateMachine. Each child is drawn scaled about the layout's centre by the package-visible
 * fields scale and backgroundAlpha. Attaching to a window resets the machine and reapplies its
 * last state, and detaching resets it.
 */
package com.valvifen.wallet.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvifen.wallet.R;
import com.garvotor.framework.util.Utils;

public class CustomDialogLayout extends LinearLayout {
    public CustomDialogLayout(final Context context, final float widthRatio) {
        super(context);

        this.setGravity(Gravity.CENTER);
        this.setWillNotDraw(false);
        this.stateMachine = new DialogStateMachine(this, (byte) 0);

        this.removeAllViews();

        this.dialogView = LayoutInflater.from(this.getContext()).inflate(R.layout.qp_wallet_custom_dialog, null);
        int screenWidth;
        int screenHeight;

        screenWidth = (int) Utils.getScreenWidth(this.getContext());
        screenHeight = (int) Utils.getScreenHeight(this.getContext());

        // The default ratio of 0.90 applies when the argument is zero or negative, as with the -1
        // that the one-argument constructor passes.
        this.widthRatio = 0.90f;
        if (widthRatio > 0) {
            this.widthRatio = widthRatio;
        }

        int maxWidth = 0;
        // The ratio is applied to the shorter screen side, so the panel fits in either
        // orientation. For example, a 1080x1920 screen at 0.90 gives (int)(1080*0.90) = 972 px.
        if (screenWidth > screenHeight) {
            maxWidth = (int) (screenHeight * this.widthRatio);
        } else {
            maxWidth = (int) (screenWidth * this.widthRatio);
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(maxWidth, LayoutParams.WRAP_CONTENT);
        // Margins of 50 dp above and below are given through Utils.dip2px.
        params.topMargin = Utils.dip2px(this.getContext(), 50);
        params.bottomMargin = Utils.dip2px(this.getContext(), 50);
        this.addView(this.dialogView, params);

        this.containerView = this.dialogView.findViewById(R.id.ll_dialog_container);
        this.backView = this.dialogView.findViewById(R.id.ll_dialog_back);
        this.backIcon = (ImageView) this.dialogView.findViewById(R.id.iv_dialog_back);
        this.titleView = (TextView) this.dialogView.findViewById(R.id.tv_dialog_title);
        this.dividerLine = this.dialogView.findViewById(R.id.v_dialog_divider_line);
        this.contentContainer = (LinearLayout) this.dialogView.findViewById(R.id.ll_dialog_content_view);
        this.buttonBar = (LinearLayout) this.dialogView.findViewById(R.id.ll_dialog_button_bar);

        // No listener is set yet at this point, so this call leaves the button bar hidden.
        this.updateButtonBar();
    }

    public CustomDialogLayout(final Context context) {
        this(context, -1);
    }

    public void setBgColor(final int color) {
        this.containerView.setBackgroundColor(color);
    }

    // 1 centers the dialog, any other value centers it horizontally only
    public void setDialogGravity(final int gravity) {
        if (gravity == 1) {
            this.setGravity(Gravity.CENTER);
        } else {
            this.setGravity(Gravity.CENTER_HORIZONTAL);
        }
    }

    public void setShowBackButton(final boolean isShow) {
        this.backView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public final boolean isShowBackButton() {
        return this.backView.getVisibility() == View.VISIBLE;
    }

    public final void clickBackButton() {
        this.backView.performClick();
    }

    public void setOnBackListener(final OnClickListener backListener) {
        this.backView.setOnClickListener(backListener);
    }

    public void setBackIcon(final int resid) {
        this.backIcon.setBackgroundResource(resid);
    }

    @SuppressWarnings("deprecation")
    public void setBackIcon(final Drawable backIcon) {
        this.backIcon.setBackgroundDrawable(backIcon);
    }

    // 1 aligns the title to the left, any other value centers it
    public void setTitlePosition(final int titlePosition) {
        // Each call replaces the title's layout params with fresh ones, so rules from an earlier
        // call are dropped.
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        if (titlePosition == 1) {
            param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            param.leftMargin = Utils.dip2px(this.getContext(), 14);
            // The top and bottom margins are raw pixels, unlike the left margin, which goes
            // through dip2px.
            param.topMargin = 40;
            param.bottomMargin = 20;
        } else {
            param.addRule(RelativeLayout.CENTER_IN_PARENT);
        }

        this.titleView.setLayoutParams(param);
    }

    public void setTitle(final CharSequence title) {
        this.titleView.setText(title);
    }

    public void setShowDividerLine(final boolean isShow) {
        this.dividerLine.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void setContentView(final View contentView) {
        this.setContent(contentView, null);
    }

    /**
     * Only one content view is kept, because the container is emptied first. Params that are
     * passed in are used as they are.
     */
    public final void setContent(final View contentView, final LinearLayout.LayoutParams params) {
        LinearLayout.LayoutParams layoutParams = params;

        this.contentContainer.removeAllViews();
        if (layoutParams == null) {
            // With null params, the view's own params are reused and changed in place to
            // MATCH_PARENT both ways. If it has none (NullPointerException) or has another type
            // (ClassCastException), new MATCH_PARENT params are made instead.
            try {
                layoutParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
                layoutParams.width = LayoutParams.MATCH_PARENT;
                layoutParams.height = LayoutParams.MATCH_PARENT;
            } catch (Exception e) {
                layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            }
        }

        this.contentContainer.addView(contentView, layoutParams);
    }

    /**
     * Passing true doesn't force the bar to show, since updateButtonBar keeps it hidden while both
     * listeners are null.
     */
    public void setShowButtonBar(final boolean isShow) {
        if (isShow) {
            this.updateButtonBar();
        } else {
            this.buttonBar.setVisibility(View.GONE);
        }
    }

    /**
     * Each button is shown only when its listener is set, and it uses the stored text. For
     * example, with confirm set and cancel null, the bar is visible with only the confirm button
     * in it.
     */
    private void updateButtonBar() {
        if (this.confirmListener == null && this.cancelListener == null) {
            this.buttonBar.setVisibility(View.GONE);
        } else {
            Button button = (Button) this.buttonBar.findViewById(R.id.btn_dialog_confirm);
            if (this.confirmListener != null) {
                button.setText(this.confirmText);
                button.setOnClickListener(this.confirmListener);
                button.setVisibility(View.VISIBLE);
            } else {
                button.setVisibility(View.GONE);
            }

            button = (Button) this.buttonBar.findViewById(R.id.btn_dialog_cancel);
            if (this.cancelListener != null) {
                button.setText(this.cancelText);
                button.setOnClickListener(this.cancelListener);
                button.setVisibility(View.VISIBLE);
            } else {
                button.setVisibility(View.GONE);
            }

            this.buttonBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null listener removes the confirm button, and the whole bar hides if cancel is also unset.
     */
    public final void setConfirmButton(final String text, final OnClickListener confirmListener) {
        this.confirmText = text;
        this.confirmListener = confirmListener;
        this.updateButtonBar();
    }

    public final void setCancelButton(final String text, final OnClickListener cancelListener) {
        this.cancelText = text;
        this.cancelListener = cancelListener;
        // Same as the confirm setter, but for the cancel button.
        this.updateButtonBar();
    }

    @Override
    protected boolean drawChild(final Canvas canvas, final View child, final long downtime) {
        // Saving and restoring around each child keeps this scale and fill from carrying over into
        // later drawing.
        canvas.save();
        // The pivot is this layout's centre, found by integer division of its width and height.
        canvas.scale(this.scale, this.scale, this.getWidth() / 2, this.getHeight() / 2);
        // Black at backgroundAlpha (0 invisible, 255 opaque) fills the clip before the child is
        // drawn, so it lies beneath the child.
        canvas.drawARGB(this.backgroundAlpha, 0, 0, 0);
        boolean ret = super.drawChild(canvas, child, downtime);
        canvas.restore();

        return ret;
    }

    public final void show() {
        this.stateMachine.setState(DialogAnimState.SHOWING);
    }

    public final void dismiss() {
        this.stateMachine.setState(DialogAnimState.DISMISSING);
    }

    @Override
    protected void onAttachedToWindow() {
        // The state is read before the reset and set again after it, so the state requested before
        // attaching is applied to a freshly reset machine.
        final DialogAnimState state = this.stateMachine.getState();
        this.stateMachine.reset();
        this.stateMachine.setState(state);

        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        this.stateMachine.reset();

        super.onDetachedFromWindow();
    }

    /**
     * The listener is only stored in a package-visible field before dismissing; this class itself
     * doesn't call it.
     */
    public final void dismissWithCallback(final DismissListener onDismisslistener) {
        this.dismissListener = onDismisslistener;
        this.stateMachine.setState(DialogAnimState.DISMISSING);
    }

    /**
     * These start at alpha 0 and scale 0.0f, and this class never assigns them again. A scale of 0
     * draws children at zero size until code in the same package changes it.
     */
    int backgroundAlpha = 0;
    float scale;
    DismissListener dismissListener;

    private View containerView;
    private View backView;
    private View dialogView;
    private ImageView backIcon;
    private TextView titleView;
    private View dividerLine;
    private LinearLayout contentContainer;
    private LinearLayout buttonBar;
    private float widthRatio = 0.0f;

    private String confirmText;
    private OnClickListener confirmListener;
    private String cancelText;
    private OnClickListener cancelListener;

    private DialogStateMachine stateMachine;
}
