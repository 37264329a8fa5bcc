/*
 * Posts the bind-card input fields for withdrawing to a new card and shows loading until
 * WithdrawAuthCallback handles the reply. The fragment, mobile and card fields are package-visible
 * so that the callback can navigate and store the returned token on the same card object.
 */
package com.valvifen.wallet.bind.request;

import com.valvifen.wallet.bind.model.BindBankCardModel;
import com.valvifen.wallet.common.QPWalletStringPair;
import com.valvifen.wallet.network.WalletRequest;
import com.valvifen.wallet.pay.TradeStepFragment;
import com.garvotor.framework.http.RequestParams;

import java.util.ArrayList;

/**
 * 提交绑卡（提现到新卡）的验证信息. 服务器向卡预留手机发送短信时转到短信校验页，
 * 不需短信时绑卡即完成.
 */
public final class WithdrawRequest extends WalletRequest {

    public static final String URL_SUBMIT_BIND_INPUT = "https://api.wallet.example/mpack/submitBindCardInput";

    final TradeStepFragment fragment;
    final String mobile;
    final BindBankCardModel card;

    public WithdrawRequest(TradeStepFragment fragment, String mobile, BindBankCardModel card) {
        super(fragment);
        this.fragment = fragment;
        this.mobile = mobile;
        this.card = card;
    }

    /**
     * Every element must be a QPWalletStringPair. A null list sends an empty parameter set.
     */
    public final void send(ArrayList params) {
        RequestParams requestParams = new RequestParams();
        if (params != null) {
            for (Object o : params) {
                QPWalletStringPair pair = (QPWalletStringPair) o;
                requestParams.addParam(pair.key, pair.value);
            }
        }
        // Loading is shown before posting, and the callback dismisses it on both success and
        // business failure.
        fragment.showLoading();
        post(URL_SUBMIT_BIND_INPUT, requestParams, new WithdrawAuthCallback(this));
    }
}
