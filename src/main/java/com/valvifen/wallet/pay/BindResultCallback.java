/*
 * Handles the server reply after binding a card or setting a pay password for a
 * SetPayPasswordFragment. On success data it records which step ran and parses the reply into a
 * WithdrawRecord. A valid record reports success and broadcasts DONE. Every other outcome,
 * including a parse exception, falls through to handleError. A business error instead shows a
 * toast and sends the fragment back to step 1.
 */
package com.valvifen.wallet.pay;

import android.widget.Toast;

import com.valvifen.wallet.bind.model.BindBankCardModel;
import com.valvifen.wallet.common.ButtonEvents;
import com.valvifen.wallet.network.WalletResponseHandler;
import com.valvifen.wallet.withdraw.model.WithdrawRecord;

import org.json.JSONObject;

/**
 * 绑卡或设密码回调
 */
final class BindResultCallback extends WalletResponseHandler {
    final SetPayPasswordFragment fragment;
    private final BindBankCardModel model;

    BindResultCallback(SetPayPasswordFragment setPayPasswordFragment, BindBankCardModel model) {
        this.fragment = setPayPasswordFragment;
        this.model = model;
    }

    @Override
    public final void onSuccessData(JSONObject data) {
        fragment.dismissLoading();
        // stepType defaults to 1, meaning set password, and is replaced by the model's bindType
        // when a model was given; both happen before anything can throw.
        fragment.stepType = 1;
        try {// 解析数据
            if (model != null) {
                fragment.stepType = model.bindType;
            }
            if (data.optString("") != null) {
                WithdrawRecord record = new WithdrawRecord(data);
                if (record.getValid()) {// 支付成功，发送广播
                    SetPayPasswordFragment.onSetPasswordSuccess(fragment, record);
                    fragment.sendResultBroadcast(ButtonEvents.DONE);
                    // Returning here skips the failure handling below; every path that reaches the
                    // end is treated as a failure.
                    return;
                }
            }
        } catch (Exception e) {
        }
        if (fragment.stepType == 1) { // 设密码
            handleError("");
        } else { // 添加银行卡
            handleError("");
        }
    }

    @Override
    public final void onBusinessResult(String result, String errMsg, String orderNo) {
        super.onBusinessResult(result, errMsg, orderNo);
        fragment.dismissLoading();
        Toast.makeText(fragment.getActivity(), errMsg, Toast.LENGTH_SHORT).show();
        // The super handler runs first; then loading closes and the user is put back at step 1 to
        // retry.
        fragment.setStep(1);
    }

    /**
     * Closes loading and reports the failure to the fragment. It still broadcasts DONE, so
     * listeners hear about failure as they do about success.
     */
    private void handleError(String errMsg) {
        fragment.dismissLoading();
        SetPayPasswordFragment.onSetPasswordFailed(fragment, errMsg);
        fragment.sendResultBroadcast(ButtonEvents.DONE);
    }
}
