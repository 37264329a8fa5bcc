/*
 * A layout that shifts its children down and can dim the area behind them, both driven by the
 * alpha field, which nothing in this class writes. An ActionSheetAnimator it owns receives show
 * and dismiss as AnimState transitions. Attaching to a window resets the animator and replays its
 * last state, and detaching resets it.
 */
package com.valvifen.wallet.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class ActionSheetView extends RelativeLayout {
	int alpha = 0;
	private boolean dimBackground = true;
	private ActionSheetAnimator stateController;

	public ActionSheetView(Context context) {
		super(context);
		init();
	}

	public ActionSheetView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public final void disableDimming() {
		this.dimBackground = false;
	}

	private void init() {
		setWillNotDraw(false);
		this.stateController = new ActionSheetAnimator(this, (byte) 0);
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		int maxHeight = 0;
		// The shift is based on the tallest child, so every child moves by the same amount.
		for (int i = 0; i < getChildCount(); i++) {
			int height = getChildAt(i).getHeight();
			if (height > maxHeight) {
				maxHeight = height;
			}
		}
		canvas.save();
		// children slide up from the bottom as alpha grows towards 150
		float scale = 1 - alpha / (float) 150;
		// Example: view height 1000 and tallest child 400 give a shift of 600 at alpha 0, 300 at
		// alpha 75 and 0 at alpha 150; save and restore keep the shift from carrying over to the
		// next child.
		canvas.translate(0, (this.getHeight() - maxHeight) * scale);
		if (dimBackground) {
			canvas.drawARGB(alpha, 0, 0, 0);
		}
		boolean result = super.drawChild(canvas, child, drawingTime);
		canvas.restore();
		return result;
	}

	public final void show() {
		this.stateController.transitionTo(AnimState.SHOWING);
	}

	public final void dismiss(ActionCallback listener) {
		// The callback is stored before the transition starts, so it is in place by the time
		// dismissal runs.
		this.dismissListener = listener;
		this.stateController.transitionTo(AnimState.DISMISSING);
	}

	ActionCallback dismissListener;

	@Override
	protected void onAttachedToWindow() {
		// The state is read before reset so that the same state can be applied again afterwards.
		AnimState state = this.stateController.getState();
		this.stateController.reset();
		this.stateController.transitionTo(state);
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		this.stateController.reset();
		super.onDetachedFromWindow();
	}

}
