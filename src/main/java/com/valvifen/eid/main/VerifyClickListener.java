/*
 * Handles the verify button in the SMS dialog. In order, it needs the agreement box ticked, a
 * trade code from an earlier get-code request, and a numeric code of the controller's maxLength.
 * Only then does it hand the trimmed code and the terms box state to the fragment's submitSmsCode.
 */
package com.valvifen.eid.main;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.garvotor.framework.ui.DialogListener;
import com.garvotor.framework.util.Utils;

final class VerifyClickListener extends DialogListener {
    final EidScanController dialogHelper;
    private final PayHandler payHandler;

    VerifyClickListener(EidScanController controller, PayHandler payHandler) {
        super();
        this.dialogHelper = controller;
        this.payHandler = payHandler;
    }

    @Override
    public final void onViewClick(View v) {
        if (!dialogHelper.privacyCheckBox.isChecked()) {
            Toast.makeText(dialogHelper.fragment.getActivity(), "您未勾选同意eID贴卡支付协议，无法进行支付", Toast.LENGTH_SHORT).show();
        } else if (payHandler == null || TextUtils.isEmpty(payHandler.innerTradeCode)) {
            Toast.makeText(dialogHelper.fragment.getActivity(), "请先点击获取验证码", Toast.LENGTH_SHORT).show();
        } else {
            String smsCode = dialogHelper.nameInput.getText().toString();
            // The length and digit checks apply to the untrimmed text, so the trim below changes
            // nothing for input that passes.
            if (!Utils.isNumbericString(smsCode) || smsCode.length() != dialogHelper.maxLength) {
                if (TextUtils.isEmpty(smsCode)) {
                    Toast.makeText(dialogHelper.fragment.getActivity(), "请先输入验证码", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(dialogHelper.fragment.getActivity(), "验证码不合法", Toast.LENGTH_SHORT).show();
                }
            } else {
                // The terms box state becomes the save_mobile flag sent with the confirmation.
                dialogHelper.fragment.submitSmsCode(smsCode.trim(), dialogHelper.termsCheckBox.isChecked());
            }
        }
    }

}
