/*
 * Overlay container that switches between a normal state and full-size loading, error or empty
 * views laid over its own children. onFinishInflate inflates the three overlay views once, and
 * switchState adds or removes them. While any overlay is shown, both the container and the overlay
 * consume touches, so the content underneath cannot be used. showLoading, showError and showNormal
 * depend on those views, so they must not run before inflation finishes.
 */
package com.qihoo360.wallet.liangla;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvifen.wallet.R;

/**
 * 交易状态
 */
public class TradeStateView extends RelativeLayout implements View.OnTouchListener {
    /** 状态 */
    private TradeState state = TradeState.NORMAL;

    /** 加载状态 */
    private View loadingView;
    /** 错误状态 */
    private View errorView;
    /** 空视图 */
    private View emptyView;

    public TradeStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        loadingView = inflate(getContext(), R.layout.liangla_charge_loading,
                null);
        // The overlay consumes touches itself so that taps do not reach the content beneath it.
        loadingView.setOnTouchListener(this);

        errorView = inflate(getContext(), R.layout.liangla_charge_error,
                null);
        errorView.setOnTouchListener(this);

        emptyView = inflate(getContext(), R.layout.qp_wallet_state_empty, null);
        emptyView.setOnTouchListener(this);
    }

    @SuppressLint("ClickableViewAccessibility")
	@Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any state other than NORMAL swallows the event, so the covered content does not react.
        switch (state) {
            case LOADING:
            case ERROR:
            case EMPTY:
                return true;
            case NORMAL:
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * 设置加载状态
     */
    public final void showLoading() {
        switchState(TradeState.LOADING, null);
    }

    /**
     * 设置错误状态
     */
    public final void showError(View.OnClickListener listener) {
        String tips = getContext().getString(
                R.string.liangla_charge_error_tip);
        // The retry listener is set on each call and replaces the previous one.
        errorView.findViewById(R.id.btn_state_retry).setOnClickListener(listener);

        switchState(TradeState.ERROR, tips); // 设置错误状态
    }

    /**
     * 设置正常状态
     */
    public final void showNormal() {
        switchState(TradeState.NORMAL, null);
    }

    /**
     * 设置当前状态
     */
    private void switchState(TradeState state, CharSequence errorTips) {
        this.state = state;
        // All overlays are removed first so that at most one is ever attached. Removing a view
        // that is not a child does nothing.
        removeView(loadingView);
        removeView(errorView);
        removeView(emptyView);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        switch (state) {
            case LOADING:
                addView(loadingView, layoutParams);
                break;
            case ERROR:
                ((TextView) errorView.findViewById(R.id.tv_state_error)).setText(errorTips);
                addView(errorView, layoutParams);
                break;
            // NORMAL adds nothing, which leaves the original children visible after the removals
            // above.
            case NORMAL:
                break;
            case EMPTY:
                ((TextView) emptyView.findViewById(R.id.tv_state_empty)).setText(errorTips);
                addView(emptyView, layoutParams);
                break;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return state != TradeState.NORMAL;
    }
}
