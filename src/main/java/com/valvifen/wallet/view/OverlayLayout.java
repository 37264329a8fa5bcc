package com.valvifen.wallet.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.RelativeLayout;

public class OverlayLayout extends RelativeLayout {

    @SuppressLint("ClickableViewAccessibility")
    public OverlayLayout(final Context context) {
        super(context);

        // Every touch on this layout goes to a DismissOnTouchListener bound to it.
        this.setOnTouchListener(new DismissOnTouchListener(this));
    }

}
