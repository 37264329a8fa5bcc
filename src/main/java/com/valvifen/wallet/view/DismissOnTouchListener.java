package com.valvifen.wallet.view;

import android.view.MotionEvent;
import android.view.View;

final class DismissOnTouchListener implements View.OnTouchListener {
    final DismissOnTouchLayout container;
    private final boolean dismissOnTouch;

    DismissOnTouchListener(DismissOnTouchLayout layout) {
        super();
        container = layout;
        dismissOnTouch = true;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && dismissOnTouch) {
            container.setVisibility(View.GONE);
        }
        // Returns true for every event, so DOWN is claimed and UP arrives here. Touches never
        // reach views below.
        return true;
    }
}
