/*
 * Response handler for the balance payment made with the pay password. Success hides the loading
 * indicator and hands the response record, possibly null, to the PayCallback. A network failure or
 * business error first clears the password field so the user can type it again, then falls through
 * to the base handling.
 */
package com.valvifen.eid.main;

import com.valvifen.eid.base.NfcScanResponseHandler;
import com.valvifen.wallet.view.PasswordInputView;

import org.json.JSONObject;

/**
 * 余额支付（支付密码）的应答：失败时清空密码重新输入
 */
final class PayOrderCallback extends NfcScanResponseHandler {
    final PayHandler payHandler;
    private final PayCallback callback;
    private final PasswordInputView passwordInput;

    PayOrderCallback(PayHandler payHandler, EidNfcScanFragment fragment, PayCallback callback,
                     PasswordInputView passwordInput) {
        super(fragment);
        this.payHandler = payHandler;
        this.callback = callback;
        this.passwordInput = passwordInput;
    }

    @Override
    public final void onSuccess(JSONObject json) {
        payHandler.fragment.dismissLoading();
        callback.onPaySuccess(json.optJSONObject("record"));
    }

    @Override
    public final void onFailure(int code, String message) {
        clearPassword();
        super.onFailure(code, message);
    }

    @Override
    public final void onBusinessError(String resultCode, String resultMsg, JSONObject json) {
        clearPassword();
        super.onBusinessError(resultCode, resultMsg, json);
    }

    /**
     * Null-safe: when no password view was supplied, nothing is cleared.
     */
    private void clearPassword() {
        if (passwordInput != null) {
            passwordInput.setText("");
        }
    }
}
