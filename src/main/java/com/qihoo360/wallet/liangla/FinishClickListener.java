/*
 * Dialog button listener that closes the charge result page by calling the fragment's
 * dismissAndFinish when tapped.
 */
package com.qihoo360.wallet.liangla;

import android.view.View;

import com.garvotor.framework.ui.DialogListener;

/**
 * 完成按钮：关闭结果页
 */
final class FinishClickListener extends DialogListener {

    final LianglaBaseChargeResultFragment fragment;

    FinishClickListener(LianglaBaseChargeResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onViewClick(View v) {
        fragment.dismissAndFinish();
    }
}
