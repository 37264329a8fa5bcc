/*
 * Holds the state of one eID payment, shared by the scan fragment and its response callbacks, and
 * starts the order-info request. The callbacks write their results back into it, such as
 * innerTradeCode from the pre-order and bankInfo from signature verification.
 */
package com.valvifen.eid.main;

import com.valvifen.eid.base.NfcFragmentHandler;
import com.valvifen.wallet.account.model.BankCard;
import com.garvotor.framework.http.RequestParams;

import org.json.JSONObject;

/**
 * 一次eID支付的数据：贴卡读到的卡信息、签名，以及各步请求的结果
 */
final class PayHandler {
    /** 订单支付信息 */
    static final String ORDER_INFO_URL = "https://api.wallet.example/eIDPay/getOrderInfo";

    final EidNfcScanFragment fragment;

    /** 卡的载体信息（卡信息文件的Base64） */
    String idCarrier;
    /** 卡号 */
    String bankcardNo;
    /** 卡上有证书 */
    boolean activated;
    /** 卡的基本信息可读 */
    boolean financialCard;
    /** 签名原文（Base64） */
    String dataToSign;
    /** 卡的签名（Base64） */
    String eidSign;
    /** 预下单返回的交易号 */
    String innerTradeCode;
    /** 验签返回的银行卡信息 */
    BankCard bankInfo = new BankCard(new JSONObject());

    PayHandler(EidNfcScanFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 读取订单的支付信息（金额、余额、是否设置了支付密码）
     */
    final void startCardRead(CardReadCallback callback) {
        // Skips the whole request, including the loading indicator, when the fragment is detached
        // or being removed.
        if (!fragment.isAdded() || fragment.isRemoving()) {
            return;
        }
        // OrderInfoCallback.onSuccess hides this indicator again.
        fragment.showLoading();
        RequestParams params = new RequestParams();
        params.addParam("token", fragment.token);
        // ts is the current time in milliseconds at the moment of sending.
        params.addParam("ts", String.valueOf(System.currentTimeMillis()));
        params.addParam("bank_code", "eID");
        new NfcFragmentHandler(fragment).post(ORDER_INFO_URL, params, new OrderInfoCallback(this, fragment, callback));
    }
}
