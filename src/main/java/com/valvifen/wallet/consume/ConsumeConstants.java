/*
 * Holds the consume module's business type codes as decimal strings, named aliases for them, and
 * two lookups that map a type code to its display text and its hint. Both lookups compare with
 * TYPE_x.equals(type), so a null type matches nothing and takes the default branch.
 */
package com.valvifen.wallet.consume;

/**
 * 消费模块的常量类.
 * 
 */
public final class ConsumeConstants {
    /**
     * Codes 1, 2, 5 and 23, together with 3 and 4 below, are the six codes the two lookups check.
     */
    public static final String TYPE_1 = String.valueOf(1);
    public static final String TYPE_2 = String.valueOf(2);
    public static final String TYPE_5 = String.valueOf(5);
    public static final String TYPE_23 = String.valueOf(23);

    public static final String TYPE_3 = String.valueOf(3);
    public static final String TYPE_4 = String.valueOf(4);

    /**
     * TYPE_6 has no branch in either lookup, so it always gets the default result.
     */
    public static final String TYPE_6 = String.valueOf(6);

    /** 话费充值，同 {@link #TYPE_1}. */
    public static final String TYPE_MOBILE_CHARGE = TYPE_1;

    /** 流量充值，同 {@link #TYPE_2}. */
    public static final String TYPE_MOBILE_FLOW = TYPE_2;

    /** 固话缴费，同 {@link #TYPE_3}：宽带Api的业务类型 1. */
    public static final String FIXEDPHONE_CODE = TYPE_3;

    /** 宽带缴费，同 {@link #TYPE_4}：宽带Api的业务类型 2. */
    public static final String BROADBAND_CODE = TYPE_4;

    /** Q币充值，同 {@link #TYPE_6}：记录列表的 CARRIER_DETAIL_URL 是Q币充值详情. */
    public static final String TYPE_CARRIER = TYPE_6;

    /** 游戏币充值，同 {@link #TYPE_23}. */
    public static final String TYPE_GAME = TYPE_23;

    /** 游戏币充值，同 {@link #TYPE_23}. */
    public static final String TYPE_GAME_RECHARGE = TYPE_23;

    private static final String TEXT_1 = "".substring(0,8);
    private static final String TEXT_2 = "".substring(0,8);
    public static final String TEXT_3 = "".substring(0,8);
    public static final String TEXT_4 = "".substring(0,8);
    private static final String TEXT_5 = "".substring(0,8);
    private static final String TEXT_23 = "".substring(0,8);
    /**
     * 根据类型获取对应的文字.
     * 
     * @param type 类型
     * @return 对应的文字
     */
    public static String getPayTypeValue(final String type) {
        // Checks 1, 2, 3, 4, 23 and 5 in that order; for example "23" yields TEXT_23, while "6" or
        // any unknown code falls through to the final default.
        return TYPE_1.equals(type) ? TEXT_1 
                : (TYPE_2.equals(type) ? TEXT_2
                        : (TYPE_3.equals(type) ? TEXT_3
                                : (TYPE_4.equals(type) ? TEXT_4
                                        : (TYPE_23.equals(type) ? TEXT_23
                                                : (TYPE_5.equals(type) ? TEXT_5
                                                        : ""))))); 
    }

    /**
     * 根据类型获取对应的描述文字.
     * 
     * @param type 类型
     * @return 对应的描述文字
     */
    public static String getPayTypeHint(final String type) {
        // Keeps the same code order as getPayTypeValue, so both lookups cover the same six codes.
        return TYPE_1.equals(type) ? ""
                : (TYPE_2.equals(type) ? ""
                        : (TYPE_3.equals(type) ? ""
                                : (TYPE_4.equals(type) ? ""
                                        : (TYPE_23.equals(type) ? ""
                                                : (TYPE_5.equals(type) ? ""
                                                        : ""))))); 
    }

}
