package com.valvifen.wallet.view;

/**
 * 输入框的校验规则（LabelEditText.setEditRule）.
 */
public interface InputValidator {

    /**
     * @param value 输入的值（经 LabelEditText.getInputText 规整）
     * @return 是否有效
     */
    boolean isValid(String value);

    /**
     * @return 无效时的提示
     */
    String getValue();
}
