/*
 * Maps one bound bank card entry from the server into public fields: ids, display texts, limits,
 * risk level and verification state. BankCardList builds one for each element of its card array.
 * parse reads every key through the opt accessors, so missing numbers become 0 and missing strings
 * become empty text. parse returns true whenever it returns, and it expects a non-null json.
 */
package com.valvifen.wallet.account.model;

import android.text.TextUtils;

import com.valvifen.wallet.common.model.BaseJsonModel;
import com.garvotor.framework.util.Utils;

import org.json.JSONObject;

/**
 * 银行卡实体类
 * 
 */
public final class BankCard extends BaseJsonModel {
    private static final long serialVersionUID = -1979351087798079148L;
    
    public int qihooId;
    
    public int bindId;
    
    public String cardLastNo;
    
    public String cardPhone;
    
    public String cardType;
    
    public String bankName;
    
    public String bankLogoUrl;
    
    public String bankType;
    
    public String bankCode;
    
    public String channelType;
    
    public int limit; // 银行卡限额
    
    public int dayLimit; // 银行卡 单日限额
    
    public int monthLimit; // 银行卡 单月限额
    
    public int riskLevel; // 风控等级
    
    public String needInputs; // 需要用户填写的信息（不含 user_pwd）
    
    public String bankDepositTip; // 银行卡支持范围提示
    
    public String waitVerify; // 等待验证卡状态标示
    
    public String cardNo; // 银行卡卡号
    
    public String waitVerifyIdNo4; // 待验证银行卡对应身份证号末尾4位
    
    public BankCard(JSONObject json) {
        super(json);
    }
    
    @Override
    public final boolean parse(JSONObject json) {
        qihooId = json.optInt("qihoo_id");
        bindId = json.optInt("bindid");
        cardLastNo = json.optString("cardlastno");
        cardPhone = json.optString("cardphone");
        cardType = json.optString("cardtype");
        bankName = json.optString("bank");
        // When "bank" is absent or empty, bankName is read from "bank_name" instead, so either key
        // can fill it.
        if (TextUtils.isEmpty(bankName)) {
            bankName = json.optString("bank_name");
        }
        bankLogoUrl = json.optString("bank_logo_url");
        bankType = json.optString("banktype");
        bankCode = json.optString("bank_code");
        channelType = json.optString("channel_type");
        
        limit = json.optInt("limit");
        dayLimit = json.optInt("daylimit");
        monthLimit = json.optInt("monthlimit");
        riskLevel = json.optInt("risklevel");
        bankDepositTip = json.optString("bank_deposit_tip");
        waitVerify = json.optString("wait_verify");
        cardNo = json.optString("cardno");
        waitVerifyIdNo4 = json.optString("wait_verify_idno4");
        // needInputs stays null when this text is empty, when it is the literal "null", or when
        // the removal throws. Otherwise it holds the result of Utils.removeSubString with
        // "user_pwd" and a comma separator.
        String needInputStr = json.optString("need_inputs");
        if (!TextUtils.isEmpty(needInputStr) && !"null".equalsIgnoreCase(needInputStr)) {
            try {
                needInputs = Utils.removeSubString(needInputStr, "user_pwd", ",");
            } catch (Exception e) {
                ;
            }
        }
        return true;
    }
    
    /**
     * 判断银行卡是否为 type2 类型
     * 
     * @return boolean type2则返回true, 否则返回false
     */
    public final boolean isCardTypeTwo() {
        return TextUtils.equals("2", cardType);
    }
    
}
