package com.valvifen.wallet.account.pwd;

import android.view.View;

import com.valvifen.wallet.pay.request.SetPayPasswordHelper;
import com.garvotor.framework.ui.DialogListener;

/**
 * 设置（重置）支付密码按钮
 */
final class SetPwdClick extends DialogListener {
    final ManagePayPasswordFragment fragment;

    SetPwdClick(ManagePayPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onViewClick(View v) {
        // With an existing password this is a reset that queries bound cards, keeping this
        // fragment open if that query fails.
        if (fragment.accountInfo.hasMobilePassword) {
            // 重置密码，查询绑定银行卡
            FindPwdNavigator.queryBindCards(fragment, false);
        } else {
            // The helper is created once and reused on later clicks.
            if (fragment.payPasswordHelper == null) {
                fragment.payPasswordHelper = new SetPayPasswordHelper(fragment);
            }
            fragment.payPasswordHelper.requestSetPassword(fragment.accountInfo.allowBindCard, new SetPwdEmptyCallback(this),
                    fragment.accountInfo.realNameInfo.verified);
        }
    }
}
