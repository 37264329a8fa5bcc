/*
 * Adds hashed pay-password pairs to a payment's parameters and hands them to a new
 * SecurePayRequest, which posts them and handles the reply.
 */
package com.valvifen.wallet.pay.request;

import android.text.TextUtils;

import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.common.QPWalletStringPair;
import com.valvifen.wallet.network.WalletRequest;
import com.valvifen.wallet.pay.TradeStepFragment;
import com.valvifen.wallet.pay.model.PayParams;
import com.valvifen.wallet.util.PasswordHasher;
import com.valvifen.wallet.view.PasswordInputView;

import java.util.ArrayList;

/**
 * 收银台的请求：post 发往钱包服务端；submit 以支付密码提交一次支付.
 */
public class PayRequest extends WalletRequest {

    public PayRequest(BaseFragment fragment) {
        super(fragment);
    }

    /**
     * @param inputView 输入了支付密码的控件，不需要密码时为 null
     */
    public final void submit(PayParams payParams, PasswordInputView inputView) {
        ArrayList<QPWalletStringPair> pairs = payParams.toPairs();
        String password = inputView != null ? inputView.getPassword() : null;
        // An empty or absent password adds no password pairs. Otherwise two hashes are sent: one
        // of the password behind a fixed prefix and one of the password alone.
        if (!TextUtils.isEmpty(password)) {
            pairs.add(new QPWalletStringPair("phonepwd", PasswordHasher.hash("SALT_PLACEHOLDER" + password)));
            pairs.add(new QPWalletStringPair("phonepwd_orig", PasswordHasher.hash(password)));
        }
        // The request's fragment must be a TradeStepFragment for this cast. The card's phone, or
        // null for a balance payment, goes along for the SMS prompt.
        new SecurePayRequest((TradeStepFragment) fragment, payParams.getPhone()).send(pairs, null, null);
    }
}
