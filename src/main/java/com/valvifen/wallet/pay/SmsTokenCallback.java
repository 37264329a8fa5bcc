/*
 * Handles the reply that carries the SMS token for a bank-card flow. The record string is parsed
 * as JSON, its smscode_token is stored on the fragment's bankCardModel, and a non-empty token
 * opens SetPayPasswordFragment with that model. An empty token or a parse failure becomes status
 * code 5. This relies on bankCardModel already being set on the fragment.
 */
package com.valvifen.wallet.pay;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.valvifen.wallet.PluginLauncher;
import com.valvifen.wallet.network.WalletResponseHandler;

import org.json.JSONObject;

final class SmsTokenCallback extends WalletResponseHandler {

    final PayCaptchaFragment fragment;

    SmsTokenCallback(PayCaptchaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccessData(JSONObject data) {
        fragment.dismissLoading();
        try {
            // When record is absent, optString returns an empty string; parsing it below throws
            // and lands in the catch.
            String record = data.optString("record");
            if (record != null) {
                JSONObject jsonObject = new JSONObject(record);
                // The token is written before the check, so an empty token also replaces any
                // earlier one.
                fragment.bankCardModel.smsToken = jsonObject.optString("smscode_token");
                if (!TextUtils.isEmpty(fragment.bankCardModel.smsToken)) {
                    // The arguments are built after the token is stored, so the model passed on
                    // already holds it.
                    Bundle arguments = SetPayPasswordFragment.createArguments(fragment.bankCardModel);
                    PluginLauncher.launchFromFragment(fragment,
                            SetPayPasswordFragment.class.getName(),
                            arguments);
                } else {
                    handleStatusCode(5);
                }
            } else {
                handleStatusCode(5);
            }
        } catch (Exception e) {
            handleStatusCode(5);
        }
    }

    @Override
    public final void onBusinessResult(String without, String reason, String result) {
        super.onBusinessResult(without, reason, result);
        fragment.dismissLoading();
        Toast.makeText(fragment.getActivity(), reason, Toast.LENGTH_SHORT).show();
    }

}
