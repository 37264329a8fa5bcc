/*
 * Status values a pay request reports: SUBMITTED first, then ACCEPTED or FAILED.
 */
package com.valvifen.wallet.pay.request;

/**
 * 支付请求的进度: "0" 已提交, "1" 已受理（支付成功或转入短信校验）, "3" 失败.
 */
public interface ProgressListener {
    String SUBMITTED = "0";
    String ACCEPTED = "1";
    String FAILED = "3";

    void onStatus(String status);
}
