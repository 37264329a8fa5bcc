/*
 * Leaves payment for password recovery: unregisters the fragment's result receiver first, then
 * hands the fragment to FindPwdNavigator.queryBindCards with true passed as given.
 */
package com.valvifen.eid.view;

import android.view.View;

import com.valvifen.wallet.account.pwd.FindPwdNavigator;
import com.garvotor.framework.ui.DialogListener;

/**
 * 忘记密码按钮监听器
 */
final class ForgotPasswordClickListener extends DialogListener {
    final EidPaymentDialog dialog;

    ForgotPasswordClickListener(EidPaymentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onViewClick(View view) {
        dialog.fragment.unregisterResultReceiver();
        // 进入找回密码流程
        FindPwdNavigator.queryBindCards(dialog.fragment, true);  
    }
}
