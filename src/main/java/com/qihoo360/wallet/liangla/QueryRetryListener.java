/*
 * Retry button for a failed result lookup; a tap starts the trade-result query again through the
 * fragment's startQuery.
 */
package com.qihoo360.wallet.liangla;

import android.view.View;

import com.garvotor.framework.ui.DialogListener;

/**
 * 查询出错后的重试：重新查询交易结果
 */
final class QueryRetryListener extends DialogListener {

    final LianglaBaseChargeResultFragment fragment;

    QueryRetryListener(LianglaBaseChargeResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onViewClick(View v) {
        fragment.startQuery();
    }
}
