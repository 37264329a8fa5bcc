/*
 * Touch listener that hides the given layout when a finger lifts, and returns true for every event
 * so no touch passes on.
 */
package com.valvifen.wallet.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

final class DismissOnTouchListener implements View.OnTouchListener {
    final RelativeLayout container;
    /**
     * The only constructor sets this to true, so the ACTION_UP test alone decides.
     */
    private final boolean dismissOnTouch;

    DismissOnTouchListener(RelativeLayout layout) {
        super();
        container = layout;
        dismissOnTouch = true;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && dismissOnTouch) {
            container.setVisibility(View.GONE);
        }
        return true;
    }
}
