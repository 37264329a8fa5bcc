package com.valvifen.wallet.contentselectpay.model;

import org.json.JSONObject;

import com.valvifen.wallet.common.model.BaseJsonModel;

/**
 * 选择支付银行信息
 */
public final class BankCode extends BaseJsonModel {

    private static final long serialVersionUID = 8521277706422578630L;

    // 代码
    private String code;

    // 名称
    private String name;

    // 提示
    private String hint;

    // 说明数据是否有效
    private boolean valid;

    public BankCode(JSONObject json) {
        super(json);
    }

    /**
     * optString gives "" for missing keys instead of throwing, so absent fields become empty
     * strings. Only an exception here, such as a null json, sets valid to false.
     */
    @Override
    public final boolean parse(JSONObject json) {
        try {
            code = json.optString("bank_code");
            name = json.optString("bank_name");
            hint = json.optString("bank_hint");
        } catch (Exception e) {
            valid = false;
            return false;
        }
        valid = true;
        return true;
    }

    public final String getCode() {
        return code;
    }

    public final String getName() {
        return name;
    }

    public final String getHint() {
        return hint;
    }

    @Override
    public final boolean getValid() {
        return valid;
    }
}
