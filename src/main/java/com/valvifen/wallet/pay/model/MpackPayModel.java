/*
 * Reads the balance pay mode of an order into flags and amounts. Every yes/no key is read through
 * isYes, so a missing or unknown value is false. The no-change password type is turned into an
 * empty errorCode.
 */
package com.valvifen.wallet.pay.model;

import com.valvifen.wallet.account.model.AccountModel;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 订单支持的钱包余额支付（pay_mode 为 MPACK 的一项）：余额、支付密码与实名状态.
 * 金额以分为单位.
 */
public class MpackPayModel implements Serializable {
    private static final long serialVersionUID = -2389175902175510224L;

    /** 可用余额（分） */
    public long balance;
    /** 余额是否可用于本单 */
    public boolean usable;
    /** 余额足够支付整单 */
    public boolean balanceSufficient;
    /** 余额不足时可与银行卡混合支付 */
    public boolean mixable;
    /** 默认选中余额 */
    public boolean checked;
    /** 余额支付需要输入支付密码 */
    public boolean needPassword;

    /** 是否实名认证 */
    public boolean authed;
    /** 是否可以余额支付 */
    public boolean balancePayEnabled;
    /** 是否可以密码支付 */
    public boolean pwdPayEnabled;
    /** 是否可以余额+银行卡混合支付 */
    public boolean mixPayEnabled;
    /** 是否已设置支付密码 */
    public boolean payPasswordSet;
    /** SET_CHARGE 或 SET_BINDCARD：需要设置支付密码 */
    public String errorCode;
    public String errorMessage;

    /**
     * Parsing an empty object gives balance 0, every flag false and empty strings, never null.
     */
    public MpackPayModel() {
        this(new JSONObject());
    }

    public MpackPayModel(JSONObject json) {
        // Amount in fen: 1250 means 12.50; a missing key gives 0.
        balance = json.optLong("balance");
        usable = isYes(json.optString("usable"));
        balanceSufficient = isYes(json.optString("is_balance_enough"));
        mixable = isYes(json.optString("is_balance_mix"));
        checked = isYes(json.optString("checked"));
        needPassword = isYes(json.optString("need_passwd"));
        authed = isYes(json.optString("is_realname_verified"));
        balancePayEnabled = isYes(json.optString("balance_pay"));
        pwdPayEnabled = isYes(json.optString("passwd_pay"));
        mixPayEnabled = isYes(json.optString("mix_pay"));
        payPasswordSet = isYes(json.optString("is_has_mobile_passwd"));
        errorCode = json.optString("set_pay_passwd_type");
        // The no-change type becomes empty, so callers can test errorCode for emptiness instead of
        // comparing with that constant.
        if (AccountModel.PASS_TYPE_NO_ALTER.equals(errorCode)) {
            errorCode = "";
        }
        errorMessage = json.optString("set_pay_passwd_hint");
    }

    /**
     * Accepts "Y" or "y", "1", and "true" in any case; "N", "yes", "0" and the empty string from a
     * missing key all give false.
     */
    static boolean isYes(String value) {
        return "Y".equalsIgnoreCase(value) || "1".equals(value) || "true".equalsIgnoreCase(value);
    }
}
