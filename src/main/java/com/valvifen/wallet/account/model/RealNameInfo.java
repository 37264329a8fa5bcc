/*
 * Reads the verification flag, real name and mobile text from the same record that AccountInfo
 * parses. verified is true only when "is_realname_verified" is "y" in any case.
 */
package com.valvifen.wallet.account.model;

import com.valvifen.wallet.common.model.BaseJsonModel;

import org.json.JSONObject;

/**
 * 实名信息
 * 
 */
public final class RealNameInfo extends BaseJsonModel {
    private static final long serialVersionUID = -7696434133373471737L;
    public boolean verified;
    public String realName;
    public String qucMobile;
    
    public RealNameInfo(JSONObject json) {
        super(json);
    }
    
    @Override
    public final boolean parse(JSONObject json) {
        verified = "y".equalsIgnoreCase(json.optString("is_realname_verified"));
        realName = json.optString("realname");
        qucMobile = json.optString("quc_mobile");
        return true;
    }
    
}
