/*
 * Puts one of three full-size state views (loading, error, empty) on top of the layout's own
 * children, or none in the normal state. The three views are created in onFinishInflate, so the
 * show methods need the layout to have been inflated from XML first. Each show method goes through
 * setState, which swaps the overlay. In any state other than NORMAL, touches are consumed so the
 * content beneath cannot be used.
 */
package com.valvifen.wallet.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.WalletLayoutIds;
import com.valvifen.wallet.WalletStringIds;

/**
 * @hide
 */
public class StateViewLayout extends RelativeLayout implements View.OnTouchListener {
    private ContentState state = ContentState.NORMAL;
    private View loadingView;
    private View errorView;
    private View emptyView;

    public StateViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void showLoading() {
        setState(ContentState.LOADING, null);
    }

    public final void showError(OnClickListener retry) {
        int hint = WalletStringIds.qp_wallet_state_error_hint;
        showError(retry, getContext().getString(hint));
    }

    public final void showError(OnClickListener retry, CharSequence errorHint) {
        // Replaces any earlier retry listener; passing null clears it.
        errorView.findViewById(WalletIds.btn_state_retry).setOnClickListener(retry);
        setState(ContentState.ERROR, errorHint);
    }

    public final void showDefaultEmpty() {
        CharSequence hint = getContext().getString(WalletStringIds.qp_wallet_state_error_empty);
        setState(ContentState.EMPTY, hint);
    }

    /**
     * @hide
     */
    public final void showEmpty(CharSequence hint) {
        setState(ContentState.EMPTY, hint);
        TextView view = (TextView) emptyView.findViewById(WalletIds.tv_state_empty);
        // Opaque black. setState never resets it, so showDefaultEmpty afterwards keeps this
        // colour.
        view.setTextColor(0xFF000000);
    }

    public final void showContent() {
        setState(ContentState.NORMAL, null);
    }

    public final ContentState getState() {
        return state;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflated without a parent, so the XML root's layout params are dropped; setState
        // supplies MATCH_PARENT params when adding.
        loadingView = inflate(getContext(), WalletLayoutIds.qp_wallet_state_loading, null);
        loadingView.setOnTouchListener(this);
        errorView = inflate(getContext(), WalletLayoutIds.qp_wallet_state_error, null);
        errorView.setOnTouchListener(this);
        emptyView = inflate(getContext(), WalletLayoutIds.qp_wallet_state_empty, null);
        emptyView.setOnTouchListener(this);
    }

    private void setState(ContentState s, CharSequence errorHint) {
        state = s;
        // Removing a view that is not a child does nothing, so all three are cleared before one is
        // added. addView appends it after the existing children, so it draws on top.
        removeView(loadingView);
        removeView(errorView);
        removeView(emptyView);
        android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(-1, -1);
        switch (state) {
        case NORMAL:
            break;
        case ERROR:
            TextView view = (TextView) errorView.findViewById(WalletIds.tv_state_error);
            view.setText(errorHint);
            addView(errorView, params);
            break;
        case LOADING:
            addView(loadingView, params);
            break;
        case EMPTY:
            TextView textView = (TextView) emptyView.findViewById(WalletIds.tv_state_empty);
            textView.setText(errorHint);
            addView(emptyView, params);
            break;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches reaching the layout itself are swallowed while an overlay is shown.
        return state != ContentState.NORMAL ? true : super.onTouchEvent(event);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Set on each overlay, so touches on it stop there and do not reach the views underneath.
        return state != ContentState.NORMAL;
    }
}
