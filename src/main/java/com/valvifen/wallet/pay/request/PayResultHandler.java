/*
 * Handles the server's reply to a payment submission. Success stores the trade id, reports
 * ACCEPTED, and then either asks the target page for an SMS code or starts polling the trade
 * result. Failure reports FAILED, records the error type and card in tradeState, and goes on to
 * the shared error handling.
 */
package com.valvifen.wallet.pay.request;

import android.text.TextUtils;

import com.valvifen.wallet.pay.TradeStepFragment;

import org.json.JSONObject;

/**
 * 支付提交的结果：record 带 trade_id；need_sms 为 Y 时要求短信校验（cardphone、has_send、
 * smscodelen），否则查询交易结果. 失败时 record 里的 err_type、err_bindid 记入交易状态.
 */
final class PayResultHandler extends TradeRequestCallback {
    private final String phone;
    private final ProgressListener listener;
    private final TradeStepFragment target;

    PayResultHandler(TradeStepFragment fragment, String phone, ProgressListener listener,
            TradeStepFragment target) {
        super(fragment);
        this.phone = phone;
        this.listener = listener;
        this.target = target;
    }

    @Override
    public final void onResult(JSONObject data) {
        JSONObject record = data.optJSONObject("record");
        // A success reply without a record object is treated as an error, and nothing else is
        // done.
        if (record == null) {
            onError(8);
            return;
        }
        String tradeId = record.optString("trade_id");
        tradeFragment.tradeState.tradeId = tradeId;
        if (listener != null) {
            listener.onStatus(ProgressListener.ACCEPTED);
        }
        // The SMS dialog is shown only when the target implements SmsCaptchaListener; otherwise
        // the trade query starts even if need_sms is Y. The phone from the record comes first and
        // the submitted card phone is the fallback; a missing smscodelen reads as 0.
        if ("Y".equals(record.optString("need_sms")) && target instanceof SmsCaptchaListener) {
            tradeFragment.dismissLoading();
            String cardPhone = record.optString("cardphone");
            ((SmsCaptchaListener) target).showSmsCaptcha(tradeId,
                    TextUtils.isEmpty(cardPhone) ? phone : cardPhone,
                    "Y".equals(record.optString("has_send")), record.optInt("smscodelen"), true);
        } else {
            new TradeQueryRequest(tradeFragment).start();
        }
    }

    @Override
    public final void onBusinessResult(String code, String message, String data) {
        if (listener != null) {
            listener.onStatus(ProgressListener.FAILED);
        }
        try {
            // Null or non-JSON data throws and is skipped, leaving tradeState's error fields
            // unchanged. A record without err_type or err_bindid sets them to 0.
            JSONObject record = new JSONObject(data);
            tradeFragment.tradeState.errorType = record.optInt("err_type");
            tradeFragment.tradeState.errorBindId = record.optInt("err_bindid");
        } catch (Exception e) {
            // 没有附加数据
        }
        super.onBusinessResult(code, message, data);
    }
}
