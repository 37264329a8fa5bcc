package com.valvifen.wallet.view;

/**
 * 输入框的类型定义
 */
public enum InputFieldType {

    /**
     * 无类型
     */
    TYPE_NO,
    /**
     * 身份证号
     */
    TYPE_ID,
    /**
     * 金额
     */
    TYPE_AMOUNT,
    /**
     * 手机号
     */
    TYPE_PHONE
}
