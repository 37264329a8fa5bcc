/*
 * Builds and posts the two final bind-card requests: an SMS check, whose success record carries
 * smscode_token, and a submit. The submit sends the caller's pairs plus the card model's token,
 * bind type, amount and SMS token. The submit handler is wrapped in BindResultNotifier, so a
 * successful bind sends the ACTION_BIND_CARD broadcast before the caller's handler runs.
 * WithdrawAuthCallback also calls sendBindResult directly when no SMS or password step remains.
 * Every method is static and keeps no state, and each call makes a new WalletRequest bound to the
 * given fragment.
 */
package com.valvifen.wallet.bind.request;

import android.content.Intent;
import android.text.TextUtils;

import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.bind.model.BindBankCardModel;
import com.valvifen.wallet.common.BroadcastActions;
import com.valvifen.wallet.common.BroadcastExtras;
import com.valvifen.wallet.common.QPWalletStringPair;
import com.valvifen.wallet.network.WalletRequest;
import com.valvifen.wallet.network.WalletResponseHandler;
import com.garvotor.framework.http.RequestParams;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 绑卡的短信校验与最终提交.
 */
public final class BindCardRequest {

    public static final String URL_VERIFY_SMS = "https://api.wallet.example/mpack/checkBindCardSms";
    public static final String URL_SUBMIT = "https://api.wallet.example/mpack/bindCard";

    /**
     * Private, so the class is only used through its static methods.
     */
    private BindCardRequest() {
    }

    /**
     * 校验绑卡短信；成功时 record.smscode_token 为最终提交所用的短信令牌.
     *
     * @param smsType 短信类型
     * @param cardNo  卡号，null 时不发送
     * @param mobile  手机号，null 时不发送
     */
    public static void verifySms(BaseFragment fragment, int smsType, String cardNo, String mobile,
                                 String smsCode, String token, WalletResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.addParam("sms_type", String.valueOf(smsType));
        // TextUtils.isEmpty covers both null and "", so an empty card number or mobile is left out
        // too.
        if (!TextUtils.isEmpty(cardNo)) {
            params.addParam("cardno", cardNo);
        }
        if (!TextUtils.isEmpty(mobile)) {
            params.addParam("cardphone", mobile);
        }
        // smscode and token are added whatever their value, unlike the optional card number and
        // mobile above.
        params.addParam("smscode", smsCode);
        params.addParam("token", token);
        new WalletRequest(fragment).post(URL_VERIFY_SMS, params, handler);
    }

    /**
     * 提交绑卡（及设置的支付密码）：pairs 之后附上绑卡令牌、类型、金额与短信令牌.
     * 绑卡成功时发出绑卡结果广播（BroadcastActions.ACTION_BIND_CARD）.
     *
     * @param submitType 提交类型
     * @param smsCode    短信验证码，空时不发送
     * @param smsToken   短信令牌，空时用 model 的
     */
    public static void submit(BaseFragment fragment, int submitType, ArrayList pairs, BindBankCardModel model,
                              String smsCode, String smsToken, WalletResponseHandler handler) {
        // The caller's pairs go in before the fixed fields below.
        RequestParams params = new RequestParams();
        if (pairs != null) {
            for (Object o : pairs) {
                // Every element must be a QPWalletStringPair, or this cast throws
                // ClassCastException.
                QPWalletStringPair pair = (QPWalletStringPair) o;
                params.addParam(pair.key, pair.value);
            }
        }
        params.addParam("submit_type", String.valueOf(submitType));
        // With a null model, no token, bind_type or amount is sent, and the SMS token can only
        // come from the argument.
        if (model != null) {
            params.addParam("token", model.token);
            params.addParam("bind_type", String.valueOf(model.bindType));
            params.addParam("amount", String.valueOf(model.withdrawAmount));
            // An explicit smsToken wins and the model's is the fallback: smsToken "" with
            // model.smsToken "abc" sends smscode_token=abc.
            if (TextUtils.isEmpty(smsToken)) {
                smsToken = model.smsToken;
            }
        }
        if (!TextUtils.isEmpty(smsCode)) {
            params.addParam("smscode", smsCode);
        }
        if (!TextUtils.isEmpty(smsToken)) {
            params.addParam("smscode_token", smsToken);
        }
        // Because the handler is wrapped, success is broadcast here whatever handler the caller
        // passed, including null.
        new WalletRequest(fragment).post(URL_SUBMIT, params, new BindResultNotifier(handler));
    }

    /**
     * 绑卡结果广播：管理银行卡、绑卡与消费页的 BindBankCardMonitor 收到后刷新或关闭.
     */
    public static void sendBindResult(BaseFragment fragment, boolean success, String message) {
        // message may be null, as in the success calls from BindResultNotifier and
        // WithdrawAuthCallback.
        Intent intent = new Intent(BroadcastActions.ACTION_BIND_CARD);
        intent.putExtra(BroadcastExtras.EXTRA_SUCCESS, success);
        intent.putExtra(BroadcastExtras.EXTRA_MESSAGE, message);
        fragment.sendAppBroadcast(intent);
    }

    /**
     * 先发绑卡成功广播，再把结果交给调用方的回调.
     */
    static final class BindResultNotifier extends WalletResponseHandler {
        /**
         * The caller's handler. It may be null, and then success only sends the broadcast.
         */
        private final WalletResponseHandler handler;

        BindResultNotifier(WalletResponseHandler handler) {
            this.handler = handler;
        }

        @Override
        public final void onSuccessData(JSONObject data) {
            // The broadcast goes out first, and then the caller's handler gets the same data.
            sendBindResult(fragment, true, null);
            if (handler != null) {
                // The wrapped handler was never given to a request, so it receives this notifier's
                // fragment before it is called.
                handler.fragment = fragment;
                handler.onSuccessData(data);
            }
        }

        @Override
        public final void onBusinessResult(String resultCode, String resultMsg, String extras) {
            // Business failures send no broadcast and go straight to the caller's handler.
            if (handler != null) {
                handler.fragment = fragment;
                handler.onBusinessResult(resultCode, resultMsg, extras);
            }
        }
    }
}
