/*
 * Polls for the trade result. start runs a TranQueryTask at once with DEFAULT_RETRIES, retryQuery
 * schedules the next task two seconds later on the main thread, and finishQuery closes the flow.
 * When the retries run out, a timeout is reported through handleResult with result 2.
 */
package com.valvifen.wallet.pay.request;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.valvifen.wallet.PluginLauncher;
import com.valvifen.wallet.pay.TradeResultFragment;
import com.valvifen.wallet.pay.TradeStepFragment;

/**
 * 支付提交后向服务端查询交易结果（tranQry），未出结果时隔两秒再查，直到次数用完.
 * 出结果后打开结果页；订单要求自定义结果页时只把结果发回调用方.
 */
public final class TradeQueryRequest {
    static final String TAG = TradeQueryRequest.class.getSimpleName();

    /** 默认查询次数 */
    public static final int DEFAULT_RETRIES = 5;

    private static final long RETRY_DELAY = 2000;

    final TradeStepFragment fragment;

    /**
     * Bound to the main looper, so retried tasks run on the UI thread whichever thread calls
     * retryQuery.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public TradeQueryRequest(TradeStepFragment fragment) {
        this.fragment = fragment;
    }

    public final void start() {
        new TranQueryTask(this, DEFAULT_RETRIES).run();
    }

    final void retryQuery(int retries) {
        // Stops polling once the fragment is detached or being removed; the loading dialog is left
        // as it is.
        if (!fragment.isAdded() || fragment.isRemoving()) {
            return;
        }
        // retries is the remaining count that TranQueryTask passes in. At 0, polling ends with a
        // timeout message instead of another delayed post.
        if (retries > 0) {
            handler.postDelayed(new TranQueryTask(this, retries), RETRY_DELAY);
        } else {
            fragment.dismissLoading();
            fragment.handleResult("", "2", "", "支付结果查询超时，请稍后在交易记录中查看");
        }
    }

    /** 交易已完成. */
    final void finishQuery() {
        fragment.dismissLoading();
        // With a custom result page, the result goes back to the caller through finishWithResult
        // and no result screen opens.
        if (fragment.orderToken != null && fragment.orderToken.customResultPage) {
            fragment.finishWithResult(100, "0", "");
            return;
        }
        Bundle args = new Bundle();
        // paytype is the order token's type, or 0 when there is no token.
        args.putInt("paytype", fragment.orderToken != null ? fragment.orderToken.type : 0);
        PluginLauncher.launchFromFragment(fragment, TradeResultFragment.class.getName(), args);
        fragment.dismissAndFinish();
    }
}
