/*
 * Handles the reply to WithdrawRequest's bind-input submission and picks the next step of the bind
 * flow from the record: the SMS check page, the set-password page, or finishing. It reads and
 * updates the card model and fragment held by the WithdrawRequest, so a token written here is the
 * one later pages submit. Loading is dismissed first on every outcome.
 */
package com.valvifen.wallet.bind.request;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.valvifen.wallet.PluginLauncher;
import com.valvifen.wallet.common.ButtonEvents;
import com.valvifen.wallet.network.WalletResponseHandler;
import com.valvifen.wallet.pay.PayCaptchaFragment;
import com.valvifen.wallet.pay.SetPayPasswordFragment;

import org.json.JSONObject;

/**
 * 绑卡验证信息的提交结果：record.token 为后续令牌，record.smscodelen 大于 0 表示已发短信.
 */
final class WithdrawAuthCallback extends WalletResponseHandler {
    final WithdrawRequest request;

    WithdrawAuthCallback(WithdrawRequest request) {
        this.request = request;
    }

    @Override
    public final void onSuccessData(JSONObject data) {
        request.fragment.dismissLoading();
        JSONObject record = data.optJSONObject("record");
        if (record == null) {
            // A reply without a record goes to onError with status 5, which ResultCodeMessages
            // lists as a data error.
            onError(5);
            return;
        }
        String token = record.optString("token");
        // An empty token keeps the card's previous token instead of clearing it.
        if (!TextUtils.isEmpty(token)) {
            request.card.token = token;
        }
        int smsLength = record.optInt("smscodelen", 0);
        // The SMS step takes priority over a missing password: smscodelen 6 with no password still
        // opens the captcha page.
        if (smsLength > 0) {
            // 短信已发出，到短信校验页
            Bundle args = PayCaptchaFragment.buildArgs(request.card, request.mobile, true, smsLength);
            PluginLauncher.launchFromFragment(request.fragment, PayCaptchaFragment.class.getName(), args);
        } else if (!request.card.hasPayPassword) {
            // 还没有支付密码：设置密码后提交绑卡
            Bundle args = SetPayPasswordFragment.createArguments(request.card);
            PluginLauncher.launchFromFragment(request.fragment, SetPayPasswordFragment.class.getName(), args);
        } else {
            // 绑卡完成
            BindCardRequest.sendBindResult(request.fragment, true, null);
            // TRADE is the result code of the trade step pages, so this result broadcast closes
            // them.
            request.fragment.sendResultBroadcast(ButtonEvents.TRADE);
            request.fragment.dismissAndFinish();
        }
    }

    @Override
    public final void onBusinessResult(String resultCode, String resultMsg, String extras) {
        request.fragment.dismissLoading();
        // Only the server message is shown, and the flow stays on the current page.
        Toast.makeText(request.fragment.getActivity(), resultMsg, Toast.LENGTH_SHORT).show();
    }
}
