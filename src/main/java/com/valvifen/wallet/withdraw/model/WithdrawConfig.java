/*
 * Holds withdraw page settings read from JSON: the deposit tip and the recharge hint text and
 * colours. parse fills four fields and leaves deadline and expireTime untouched.
 */
package com.valvifen.wallet.withdraw.model;

import com.valvifen.wallet.common.model.BaseJsonModel;

import org.json.JSONObject;

public final class WithdrawConfig extends BaseJsonModel {
    private static final long serialVersionUID = 5972014200832483669L;        
    public long deadline;
    public String expireTime;
    public String depositHintColor;
    public String chargeText;
    public String chargeColor;
    public String depositTip;
    
    public WithdrawConfig(JSONObject data) {
        super(data);
    }

    @Override
    public final boolean parse(JSONObject data) {
        // optString gives an empty string for a missing key, so no field here ends up null and
        // parse always returns true.
        depositTip = data.optString("deposit_tip");
        chargeText = data.optString("recharge_home_hint");
        chargeColor = data.optString("recharge_home_hint_color");
        depositHintColor = data.optString("deposit_home_hint_color");
        return true;
    }
}
