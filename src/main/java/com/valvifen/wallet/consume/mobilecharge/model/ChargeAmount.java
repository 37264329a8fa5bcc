package com.valvifen.wallet.consume.mobilecharge.model;

/**
 * 充值面额: 面值、类型与状态.
 */
public final class ChargeAmount {
    /** 话费面额. */
    public static final int TYPE_MOBILE = 1;
    /** 流量啦面额. */
    public static final int TYPE_LIANGLA = 2;

    /** 1 可选, 其他值不可选. */
    public int status;

    /** 面值, 单位元, 如 "50". */
    public String faceValue;

    public int type = TYPE_MOBILE;
}
