/*
 * An immutable, serializable key/value pair, read as request parameters by WithdrawRequest and
 * BindCardRequest and also used as a display row. The two-argument constructor reuses the key as
 * the label and leaves code null.
 */
package com.valvifen.wallet.common;

import java.io.Serializable;

/**
 * 键值对：请求参数（key=value），或页面上显示的一行（标题、内容）。
 * 游戏充值的输入项另带显示名 label 和输入项编码 code.
 */
public final class QPWalletStringPair implements Serializable {

    private static final long serialVersionUID = 3017442316585082619L;

    public final String key;

    public final String value;

    /** 显示名；两参数的构造里即 key. */
    public final String label;

    public final String code;

    public QPWalletStringPair(String key, String value) {
        this(key, value, key, null);
    }

    public QPWalletStringPair(String key, String value, String label, String code) {
        this.key = key;
        this.value = value;
        this.label = label;
        this.code = code;
    }

    @Override
    public String toString() {
        // Only key and value appear, so key amount with value 10 gives amount=10, and label and
        // code are left out.
        return key + "=" + value;
    }
}
