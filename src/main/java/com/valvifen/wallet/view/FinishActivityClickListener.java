/*
 * Closes the title bar's activity on click, treating the layout's context as an Activity and
 * skipping finish() if that activity is already finishing.
 */
package com.valvifen.wallet.view;

import android.app.Activity;
import android.view.View;

import com.garvotor.framework.ui.ViewClickListener;

final class FinishActivityClickListener extends ViewClickListener {

    final TitleBarLayout layout;

    FinishActivityClickListener(TitleBarLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onViewClick(View v) {
        if (!((Activity) layout.getContext()).isFinishing()) {
            ((Activity) layout.getContext()).finish();
        }
    }

}
