/*
 * Main-thread handler that turns TradeResultQuery messages into UI. Success shows the paid state.
 * Failure or timeout may toast the reason, then switches the state view to an error whose retry
 * button queries again. Messages that arrive after the fragment is no longer active are dropped.
 */
package com.qihoo360.wallet.liangla;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 处理交易结果查询发来的消息
 */
final class ResultHandler extends Handler {

    final LianglaChargeResultFragment fragment;

    ResultHandler(LianglaChargeResultFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (!fragment.isActive()) {
            return;
        }
        switch (msg.what) {
            case TradeResultQuery.MSG_SUCCESS:
                LianglaChargeResultFragment.showPaySuccess(fragment);
                break;
            case TradeResultQuery.MSG_FAILED:
            case TradeResultQuery.MSG_TIMEOUT:
                // Only MSG_FAILED carries a reason in obj; MSG_TIMEOUT is sent empty, so it shows
                // the error view with no toast.
                if (msg.obj != null && !TextUtils.isEmpty(msg.obj.toString())) {
                    Toast.makeText(fragment.getActivity(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
                }
                fragment.stateView.showError(new QueryRetryListener(fragment));
                break;
            default:
                break;
        }
    }
}
