/*
 * Holds the real-name verification state, the real name and the account mobile number, read
 * directly from top-level keys of the JSON passed in. parse has no null check and always returns
 * true, and a missing string key becomes an empty string.
 */
package com.valvifen.wallet.account.model;

import com.valvifen.wallet.common.model.BaseModel;

import org.json.JSONObject;

public class AuthModel extends BaseModel {

	private static final long serialVersionUID = -7696434133373471737L;
	
	/** 是否通过验证 */
	public boolean mIsAuthed;
	/** 真实姓名 */
	public String mName;
	/** 手机号 */
	public String mMobileNumber;

	public AuthModel(JSONObject jsonObject) {
		super(jsonObject);
	}

	@Override
	public boolean parse(JSONObject jsonObject) {
		mIsAuthed = getBoolean(jsonObject.optString("is_realname_verified"));
		mName = jsonObject.optString("realname");
		mMobileNumber = jsonObject.optString("quc_mobile");
		return true;
	}
	
}
