/*
 * Handles the server reply to one payment-status poll by reading status, error message and extras
 * from the response's record. A non-empty error message is reported as failure through
 * onBusinessResult. Otherwise the code either asks the outer request to poll again with one fewer
 * retry, or hides the loading indicator and finishes the query. The fragment and the retry and
 * finish methods are reached through owner.owner, the request that created the TranQueryTask. Any
 * exception while reading the response is logged and reported as error code 5.
 */
package com.valvifen.wallet.pay.request;

import android.text.TextUtils;

import com.valvifen.wallet.WalletStringIds;
import com.valvifen.wallet.common.ResultExtras;
import com.valvifen.wallet.pay.TradeStepFragment;
import com.garvotor.framework.Logger;

import org.json.JSONObject;

/**
 * 轮询支付结果回调方法
 */
final class TranQueryCallback extends TradeRequestCallback {

    /**
     * The task that issued this poll; its owner is the request whose retryQuery and finishQuery
     * drive the polling loop.
     */
    final TranQueryTask owner;

    /**
     * 重复查询的次数
     */
    private final int retries;

    TranQueryCallback(TranQueryTask request, TradeStepFragment fragment, int retry) {
        super(fragment);
        this.owner = request;
        retries = retry;
    }

    @Override
    public final void onResult(JSONObject response) {

        try {
            final JSONObject record = response.optJSONObject("record");
            final String status = record.optString("status");
            final String msg = record.optString("err_msg");
            final String data = ResultExtras.getExtras(response);

            if (status == null) {
                // error
                onBusinessResult("-2", owner.owner.fragment.getString(//
                        WalletStringIds.qp_wallet_pay_failed), data);
                return;
            }
            // 如果失败，直接显示msg给用户
            if (!TextUtils.isEmpty(msg)) {
                // A message starting with this prefix is replaced by a longer text asking the user
                // to check the reserved phone number and pay again; any other message is shown as
                // is.
                String qpmoney = "支付失败，银行预留手机号错误";
                if (msg.startsWith(qpmoney))
                    onBusinessResult("-2", "支付失败，银行预留手机号错误，请核对后重新支付。", data);
                else
                    onBusinessResult("-2", msg, data);
            } else if ("".equals(status)) {
                String qpmoney = "支付失败，银行预留手机号错误";
                if (msg.startsWith(qpmoney))
                    onBusinessResult("-2", "支付失败，银行预留手机号错误，请核对后重新支付。", data);
                else
                    onBusinessResult("-2", msg, data);
            } else {
                if ("".equals(status)) {
                    // 重复查询
                    owner.owner.retryQuery(retries - 1);
                } else {
                    // A status with no error message ends polling here, and loading is hidden
                    // before finishQuery is called.
                    owner.owner.fragment.dismissLoading();
                    owner.owner.finishQuery();
                }
            }
        } catch (Exception e) {
            // This also covers a missing record, since optJSONObject then returns null and reading
            // its status throws.
            Logger.warn(TradeQueryRequest.TAG, e);
            onError(5);
        }
    }
}
