/*
 * Sends a click to the title bar's back button only while that button is visible, so its own click
 * handling runs.
 */
package com.valvifen.wallet.view;

import android.view.View;

import com.garvotor.framework.ui.ViewClickListener;

final class VisibleButtonClickListener extends ViewClickListener {

    final TitleBarLayout layout;

    VisibleButtonClickListener(TitleBarLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onViewClick(View v) {
        if (layout.backButton.getVisibility() == View.VISIBLE) {
            layout.backButton.performClick();
        }
    }

}
