/*
 * Plain holder for the order number, token and seckey that MobileOrderTokenModel.parseJson fills.
 */
package com.valvifen.wallet.consume.mobilecharge.model;

public final class OrderToken {

    /**
     * 生成的订单号
     */
    public String orderNo;

    /**
     * 订单token
     */
    public String token;

    /**
     * seckey秘钥
     */
    public String secKey;
}
