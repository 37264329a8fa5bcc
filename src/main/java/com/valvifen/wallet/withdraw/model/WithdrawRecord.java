/*
 * Reads a withdraw result from JSON, whose values sit inside a nested "record" object. parse
 * returns true only when that object exists.
 */
package com.valvifen.wallet.withdraw.model;

import com.valvifen.wallet.common.model.BaseJsonModel;
import com.garvotor.framework.Logger;

import org.json.JSONObject;

public class WithdrawRecord extends BaseJsonModel {

    private static final long serialVersionUID = 4280392557029167678L;

    private static final String TAG = WithdrawRecord.class.getSimpleName();

    public int amount;
    
    public String depositDesc;
    
    public String finishTime;

    public WithdrawRecord(JSONObject record) {
        super(record);
    }

    @Override
    public final boolean parse(JSONObject record) {
        boolean isValid = false;
        try {
            // getJSONObject throws when "record" is missing or not an object; the catch below logs
            // that, in debug builds only, and parse returns false.
            JSONObject data = record.getJSONObject("record");
            // Inner keys are optional: {"record":{"amount":100}} gives amount 100, empty desc and
            // time, and true.
            amount = data.optInt("amount");
            depositDesc = data.optString("deposit_desc");
            finishTime = data.optString("efinish_time");
            isValid = true;
        } catch (Exception e) {
            Logger.warn(TAG, e);
        }
        return isValid;
    }
}
