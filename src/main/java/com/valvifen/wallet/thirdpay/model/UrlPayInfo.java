/*
 * JSON model of a payment instruction for PayLauncher: isurl decides whether data is a URL to open
 * or a JSON parameter string.
 */
package com.valvifen.wallet.thirdpay.model;

import com.valvifen.wallet.common.model.BaseJsonModel;

import org.json.JSONObject;

public final class UrlPayInfo extends BaseJsonModel {

	private static final long serialVersionUID = 1L;
	public String isUrl;
	public String data;

	public UrlPayInfo(JSONObject jsonObject) {
		super(jsonObject);

	}

	@Override
	public final boolean parse(JSONObject jsonObject) {
		// Missing keys become empty strings, so PayLauncher can compare isUrl without a null
		// check.
		isUrl = jsonObject.optString("isurl");
		data = jsonObject.optString("data");
		return true;
	}
}
