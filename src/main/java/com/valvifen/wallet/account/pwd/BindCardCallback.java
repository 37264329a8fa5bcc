/*
 * Receives the result of the charge-token request started by FindPwdNavigator.startVerify and
 * routes the user onward. With no rebind model it opens card-number entry; otherwise it stores the
 * token on FindPayPasswordFragment and opens the find-password verification screen. The finish
 * flag makes the calling fragment close itself after success or failure.
 */
package com.valvifen.wallet.account.pwd;

import android.os.Bundle;
import android.widget.Toast;

import com.qihoo.wallet.plugin.HostActivity;
import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.PluginLauncher;
import com.valvifen.wallet.account.request.ChargeListener;
import com.valvifen.wallet.bind.FindPwdAuthFragment;
import com.valvifen.wallet.bind.InputCardNumberFragment;
import com.valvifen.wallet.bind.model.RebindBankCardModel;
import com.valvifen.wallet.pay.model.OrderTokenModel;

/**
 * 令牌请求回调
 */
final class BindCardCallback implements ChargeListener {
    /**
     * When true, the calling fragment is dismissed and finished before navigation on success, and
     * after the toast on error.
     */
    private final boolean dismissOnSuccess;
    private final BaseFragment fragment;
    private final RebindBankCardModel model;
    private final boolean isVerify;

    BindCardCallback(boolean finishOnSuccess, BaseFragment ui, RebindBankCardModel rebindCard,
            boolean isVerifiedRealName) {
        dismissOnSuccess = finishOnSuccess;
        fragment = ui;
        model = rebindCard;
        isVerify = isVerifiedRealName;
    }

    @Override
    public final void onChargeToken(String orderNo, String accessToken, String ticket) {
        if (dismissOnSuccess) {
            fragment.dismissAndFinish();
        }
        if (model == null) {
            // 跳转到输入卡号界面
            Bundle args = InputCardNumberFragment.buildRebindArgs(isVerify, orderNo,
                    accessToken);
            PluginLauncher.launchClass(fragment.getActivity(), HostActivity.Translucent.class,
                    InputCardNumberFragment.class.getName(), args);
        } else {
            // 跳转到找回密码验证界面
            OrderTokenModel order = new OrderTokenModel();
            // The order number becomes the token and the access token becomes the secret key. The
            // casts below require that a non-null model only comes with a FindPayPasswordFragment,
            // which is what RebindCardClick passes.
            order.type = 1;
            order.token = orderNo;
            order.secKey = accessToken;
            ((FindPayPasswordFragment)fragment).orderToken = order;
            ((FindPayPasswordFragment)fragment).registerResultReceiver(orderNo);
            Bundle args = FindPwdAuthFragment.buildRebindCardArgs(model, isVerify);
            PluginLauncher.launchFromFragment(fragment, FindPwdAuthFragment.class.getName(), args);
        }
    }

    @Override
    public final void onError(String errorMessage) {
        Toast.makeText(fragment.getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
        if (dismissOnSuccess) {
            fragment.dismissAndFinish();
        }
    }
}
