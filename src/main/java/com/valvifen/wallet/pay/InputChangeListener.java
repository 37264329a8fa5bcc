/*
 * Forwards the password view's completion event to SetPayPasswordFragment.handlePasswordInput, so
 * submission starts as soon as input is complete.
 */
package com.valvifen.wallet.pay;

import com.valvifen.wallet.view.OnPasswordCompleteListener;

/**
 * 密码输入完成后直接进行提交
 */
final class InputChangeListener implements OnPasswordCompleteListener {
    final SetPayPasswordFragment fragment;

    InputChangeListener(SetPayPasswordFragment setPayPasswordFragment) {
        fragment = setPayPasswordFragment;
    }

    @Override
    public final void onPasswordComplete() {
        SetPayPasswordFragment.handlePasswordInput(fragment);
    }
}
