/*
 * Handles the get-code button in the SMS dialog. It first validates the phone number. It then
 * sends one of two requests, depending on whether a countdown is already running. With no
 * countdown it places the prepay request that creates the trade. Otherwise it asks for the SMS
 * code to be sent again. Each request reports back through a callback held by the controller.
 */
package com.valvifen.eid.main;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.valvifen.eid.api.EidUrls;
import com.valvifen.eid.base.NfcFragmentHandler;
import com.garvotor.framework.http.RequestParams;
import com.garvotor.framework.util.Utils;

final class SendCodeClickListener implements View.OnClickListener {
    final EidScanController dialogHelper;
    private final PayHandler payHandler;

    SendCodeClickListener(EidScanController controller, PayHandler payHandler) {
        this.dialogHelper = controller;
        this.payHandler = payHandler;
    }

    @Override
    public final void onClick(View v) {
        boolean balanceMix = true;
        // When the field shows a masked number containing "*", the unmasked lastText kept by the
        // controller is sent instead.
        String phone = dialogHelper.idInput.getText().toString().contains("*") ? dialogHelper.lastText : dialogHelper.idInput.getText().toString();
        // A valid number has exactly 11 digits; an empty field and any other text get different
        // messages, and no request is sent.
        if (!Utils.isNumbericString(phone) || phone.length() != 11) {
            if (TextUtils.isEmpty(phone)) {
                Toast.makeText(dialogHelper.fragment.getActivity(), "请输入手机号", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(dialogHelper.fragment.getActivity(), "手机号不合法", Toast.LENGTH_SHORT).show();
            }
        } else if (dialogHelper.countdownHandler == null) {
            StateCallback stateCallback = dialogHelper.stateCallback;
            if (!dialogHelper.fragment.isBalanceMix()) {
                balanceMix = false;
            }
            payHandler.fragment.showLoading();
            RequestParams params = new RequestParams();
            params.addParam("token", payHandler.fragment.token);
            params.addParam("ts", String.valueOf(System.currentTimeMillis()));
            params.addParam("bank_code", "eID");
            params.addParam("pay_type", "unbindpay");
            params.addParam("cardno", payHandler.bankcardNo);
            params.addParam("cardphone", phone);
            // Sends "Y" only while the payment sheet reports balance use.
            params.addParam("is_balance_mix", balanceMix ? "Y" : "N");
            new NfcFragmentHandler(payHandler.fragment).post(EidUrls.prepayOrderUrl, params, new PayUnbindCallback(payHandler, payHandler.fragment, stateCallback));
        } else {
            // With a countdown present the trade already exists, so only the SMS code is requested
            // again for the same phone.
            ScanCallback scanCallback = dialogHelper.scanCallback;
            payHandler.fragment.showLoading();
            RequestParams params = new RequestParams();
            params.addParam("token", payHandler.fragment.token);
            params.addParam("ts", String.valueOf(System.currentTimeMillis()));
            params.addParam("phone", phone);
            params.addParam("service", "pay");
            new NfcFragmentHandler(payHandler.fragment).post("https://api.wallet.example/eIDPay/sendSmsCode", params, new SendSmsCallback(payHandler, payHandler.fragment, scanCallback));
        }
    }

}
