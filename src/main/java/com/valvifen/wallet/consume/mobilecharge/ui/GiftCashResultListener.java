package com.valvifen.wallet.consume.mobilecharge.ui;

/**
 * 领取红包接口后的回调监听器.
 */
public interface GiftCashResultListener {

    /**
     * 领取红包接口后的回调.
     *
     * @param cash 红包金额
     */
    void onResult(String cash);

}
