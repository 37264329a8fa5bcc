/*
 * Turns a server account record into one object holding the balance, the flags, the helper and
 * pay-password texts, and three nested models. AccountInfoResponseHandler builds it from the
 * reply's "record" object. RealNameInfo, BankCardList and WithdrawConfig each read their own keys
 * from that same object, not from sub-objects.
 */
package com.valvifen.wallet.account.model;

import com.valvifen.wallet.common.model.BaseJsonModel;
import com.valvifen.wallet.withdraw.model.WithdrawConfig;
import com.garvotor.framework.Logger;

import org.json.JSONObject;

public class AccountInfo extends BaseJsonModel {
    private static final String TAG = AccountInfo.class.getSimpleName();
    
    private static final long serialVersionUID = 8487708700791178024L;
    
    public long balance;
    
    public boolean allowBindCard;
    
    public boolean hasMobilePassword;
    
    public RealNameInfo realNameInfo;
    
    public BankCardList bankCards;
    
    public WithdrawConfig withdrawInfo;
    
    public String helperTitle;
    
    public String helperHref;
    
    public String bindCardTip;
    
    public String setPayPasswdType;
    
    public String setPayPasswdHideTime;
    
    public String setPayPasswdHint;
    
    public String depositLimit;
    
    public AccountInfo(JSONObject json) {
        super(json);
    }
    
    /**
     * Returns true only when json is non-null and every step finishes. A null json, or an
     * exception from a nested constructor, is logged and gives false; fields assigned before the
     * failure keep their values.
     */
    @Override
    public final boolean parse(JSONObject json) {
        try {
            if (json != null) {
                balance = json.optLong("balance");
                // A flag is true only for the text "y" in any case; a missing key reads as empty
                // text, so the flag is false.
                allowBindCard = "y".equalsIgnoreCase(json.optString("isAllowBindCard"));
                hasMobilePassword = "y".equalsIgnoreCase(json.optString("is_has_mobile_passwd"));
                realNameInfo = new RealNameInfo(json);
                bankCards = new BankCardList(json);
                withdrawInfo = new WithdrawConfig(json);
                // This runs after the WithdrawConfig constructor, so the copied balance replaces
                // any deadline value that constructor set.
                withdrawInfo.deadline = balance;
                helperTitle = json.optString("helper_title");
                helperHref = json.optString("helper_href");
                bindCardTip = json.optString("bind_card_tip");
                setPayPasswdType = json.optString("set_pay_passwd_type");
                setPayPasswdHideTime = json.optString("set_pay_passwd_hide_time");
                setPayPasswdHint = json.optString("set_pay_passwd_hint");
                depositLimit = json.optString("deposit_limit");
                return true;
            }
        } catch (Exception e) {
            Logger.warn(TAG, e);
        }
        return false;
    }
}
