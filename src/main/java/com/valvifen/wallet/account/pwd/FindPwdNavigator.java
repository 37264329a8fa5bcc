/*
 * Entry points for the find-pay-password flow. queryBindCards fetches account data and hands it to
 * CardQueryCallback, which may then call startVerify; startVerify requests a charge token and lets
 * BindCardCallback pick the next screen.
 */
package com.valvifen.wallet.account.pwd;

import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.account.request.AccountInfoRequest;
import com.valvifen.wallet.account.request.ChargeRequest;
import com.valvifen.wallet.bind.model.RebindBankCardModel;

/**
 * Guide of finding pay password
 */
public final class FindPwdNavigator {
    /**
     * 查询实名状态、手机号与绑定的银行卡
     */
    public static void queryBindCards(BaseFragment ui, boolean isCaptcha) {
        ui.showLoading();
        // The flag becomes CardQueryCallback's dismissOnError and, through startVerify, the
        // finish-on-success flag, so true closes this fragment after the query or token step.
        CardQueryCallback callback = new CardQueryCallback(ui, isCaptcha);
        new AccountInfoRequest(ui).requestAccountInfo("4", callback,
                "is_realname_verified", "quc_mobile",
                "bindpay_cards");
    }
    /**
     * 请求令牌，成功后跳转到下一界面
     */
    public static void startVerify(BaseFragment ui, RebindBankCardModel rebindCard,
            boolean isVerifiedRealName, boolean finishOnSuccess) {
        ChargeRequest.requestCharge(ui, "1",
                "person", new BindCardCallback(
                        finishOnSuccess, ui, rebindCard,
                        isVerifiedRealName));
    }

}
