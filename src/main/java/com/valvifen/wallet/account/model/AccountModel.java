/*
 * Reads the wallet account summary from one JSON object: balance, card-binding and pay-password
 * flags, help and hint texts, pay-password prompt settings and the deposit limit. It also builds
 * an AuthModel and a BindedCardListModel from that same object. parse returns true only when the
 * object is non-null and no step throws.
 */
package com.valvifen.wallet.account.model;

import com.valvifen.wallet.common.model.BaseModel;
import com.garvotor.framework.Logger;

import org.json.JSONObject;

public class AccountModel extends BaseModel {

	private static final long serialVersionUID = 8487708700791178024L;

    private static final String TAG = AccountModel.class.getSimpleName();
    
	public static final String PASS_TYPE_NO_ALTER = "NO_ALTER";
	public static final String PASS_TYPE_SET_CHARGE = "SET_CHARGE";
	public static final String PASS_TYPE_SET_BINDCARD = "SET_BINDCARD";
	
	public BindedCardListModel mBindedCardListModel;
	public AuthModel mAuthModel;
	public boolean isAllowBindCard;
	public boolean hasPayPassword;
	public long mBalance;
	public String mHintTitle;
	public String mHintHref;
	public String mHintBindCard;
	public String mSetPayPasswdType;
	public String mSetPayPasswdHideTime;
	public String mSetPayPasswdHint;
    public String mDepositLimit;
	
	public AccountModel(JSONObject jsonObject) {
		super(jsonObject);
	}

	@Override
	public boolean parse(JSONObject jsonObject) {
		// Stays false in two cases. One is a null jsonObject, where no field is touched. The other
		// is any step that throws, where fields assigned before the throw keep their new values.
		boolean success = false;
		try {
			if (jsonObject != null) {
				//账户资金与银行卡的相关数据
				mBalance = jsonObject.optLong("balance");
				isAllowBindCard = getBoolean(jsonObject.optString("isAllowBindCard"));
				hasPayPassword = getBoolean(jsonObject.optString("is_has_mobile_passwd"));
				// Both nested models get the whole top-level object. Their keys, such as realname
				// and bindpay_cards, must therefore sit beside balance, not under a sub-object.
				mAuthModel = new AuthModel(jsonObject);
				mBindedCardListModel = new BindedCardListModel(jsonObject);
				mHintTitle = jsonObject.optString("helper_title");
				mHintHref = jsonObject.optString("helper_href");
				mHintBindCard = jsonObject.optString("bind_card_tip");
				mSetPayPasswdType = jsonObject.optString("set_pay_passwd_type");
				mSetPayPasswdHideTime = jsonObject.optString("set_pay_passwd_hide_time");
				mSetPayPasswdHint = jsonObject.optString("set_pay_passwd_hint");
				mDepositLimit = jsonObject.optString("deposit_limit");
				success = true;
			}
		} catch (Exception e) {
            // The exception is logged and swallowed, so callers see only the false result.
            Logger.warn(TAG, e);
		}
		return success;
	}

}
