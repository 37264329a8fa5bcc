package com.valvifen.wallet.consume;

/**
 * 消费模块的常量类.
 * 
 */
public final class ConsumeConstants {
    public static final String TYPE_1 = String.valueOf(1);
    public static final String TYPE_2 = String.valueOf(2);
    public static final String TYPE_5 = String.valueOf(5);
    public static final String TYPE_23 = String.valueOf(23);

    public static final String TYPE_3 = String.valueOf(3);
    public static final String TYPE_4 = String.valueOf(4);

    public static final String TYPE_6 = String.valueOf(6);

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
        return TYPE_1.equals(type) ? ""
                : (TYPE_2.equals(type) ? ""
                        : (TYPE_3.equals(type) ? ""
                                : (TYPE_4.equals(type) ? ""
                                        : (TYPE_23.equals(type) ? ""
                                                : (TYPE_5.equals(type) ? ""
                                                        : ""))))); 
    }

}
