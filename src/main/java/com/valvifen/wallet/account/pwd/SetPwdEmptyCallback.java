/*
 * SetPayPasswordListener used by SetPwdClick that ignores start, error and finish events, so a
 * set-password request gives no feedback through this listener.
 */
package com.valvifen.wallet.account.pwd;

import com.valvifen.wallet.pay.request.SetPayPasswordListener;

final class SetPwdEmptyCallback implements SetPayPasswordListener {
    final SetPwdClick parent;

    SetPwdEmptyCallback(SetPwdClick clickListener) {
        parent = clickListener;
    }

    @Override
    public final void onStart() {}

    @Override
    public final void onError(String errorMessage) {
    }

    @Override
    public final void onFinish() {
    }
}
