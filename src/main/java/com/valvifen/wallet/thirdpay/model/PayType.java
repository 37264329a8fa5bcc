/*
 * JSON model for one pay-method entry, filled by parse from the bank_code, balance, isHasMobilePwd
 * and bank_hint keys.
 */
package com.valvifen.wallet.thirdpay.model;

import com.valvifen.wallet.common.model.BaseJsonModel;

import org.json.JSONObject;

public final class PayType extends BaseJsonModel {

	private static final long serialVersionUID = 1L;

	public String id; /* 银行编码 */

	public String balance;
	
	public String hasMobilePwd;
	
	public String bankHint;

	public PayType(JSONObject jsonObject) {
		super(jsonObject);

	}

	@Override
	public final boolean parse(JSONObject jsonObject) {
		// optString returns an empty string for a missing key, so none of these fields is null
		// after parse, and parse always reports success.
		id = jsonObject.optString("bank_code");
		balance = jsonObject.optString("balance");
		hasMobilePwd = jsonObject.optString("isHasMobilePwd");
		bankHint = jsonObject.optString("bank_hint");
		return true;
	}
}
