/*
 * Builds and posts the first bind-card request, converting the numeric arguments to strings and
 * sending the card detail under a parameter name the caller chooses.
 */
package com.valvifen.wallet.bind.api;

import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.network.WalletRequest;
import com.valvifen.wallet.network.WalletResponseHandler;
import com.garvotor.framework.http.RequestParams;

/**
 * 绑卡第一步：提交卡号，取得这张卡需要验证的项（record 即 BindBankCardModel）.
 */
public final class BindCardApi {

    public static final String URL_BIND_CARD_INPUT = "https://api.wallet.example/mpack/getBindCardInput";

    /**
     * Private constructor: only the static submit is used.
     */
    private BindCardApi() {
    }

    /**
     * @param bindType       绑卡类型（1 绑卡，2 提现，3 找回密码重绑）
     * @param amount         提现金额（分）
     * @param key            卡信息的参数名，如 "cardno"
     * @param value          卡信息
     * @param activeCardType 可绑的卡类型
     */
    public static void submit(BaseFragment fragment, int bindType, String amount, String key, String value,
                              int activeCardType, WalletResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.addParam("bind_type", String.valueOf(bindType));
        params.addParam("amount", amount);
        // The parameter name comes from key, so the same call can send a card number or another
        // detail.
        params.addParam(key, value);
        params.addParam("active_bind_card_type", String.valueOf(activeCardType));
        // The response goes straight to the caller's handler; nothing is parsed here.
        new WalletRequest(fragment).post(URL_BIND_CARD_INPUT, params, handler);
    }
}
