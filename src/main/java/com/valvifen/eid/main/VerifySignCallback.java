/*
 * Handles the signature-check response. It hides the loading indicator, replaces the PayHandler's
 * bankInfo with a BankCard built from the record, then tells the CardCallback that the card
 * passed.
 */
package com.valvifen.eid.main;

import com.valvifen.eid.base.NfcScanResponseHandler;
import com.valvifen.wallet.account.model.BankCard;

import org.json.JSONObject;

/**
 * eID签名验证的应答：记下卡对应的银行卡信息
 */
final class VerifySignCallback extends NfcScanResponseHandler {
    final PayHandler payHandler;
    private final CardCallback callback;

    VerifySignCallback(PayHandler payHandler, EidNfcScanFragment fragment, CardCallback callback) {
        super(fragment);
        this.payHandler = payHandler;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(JSONObject json) {
        payHandler.fragment.dismissLoading();
        JSONObject record = json.optJSONObject("record");
        // With no record, bankInfo keeps its previous value, which starts as a BankCard built from
        // an empty JSON object.
        if (record != null) {
            payHandler.bankInfo = new BankCard(record);
        }
        callback.onCardVerified();
    }
}
