/*
 * Parses a payment result: it maps the "pay_status" letter to a numeric icon type, copies two
 * description strings and rebuilds detailList as QPWalletStringPair entries from the "detail_list"
 * array of key/value objects.
 */
package com.valvifen.wallet.consume.broadband.model;

import com.valvifen.wallet.common.QPWalletStringPair;
import com.valvifen.wallet.common.model.Model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FixedBroadBandResultDetailModel extends Model {

	private static final long serialVersionUID = -2655177064133527529L;

	/**
	 * 交易状态图标类型 1：成功 2：失败 3：状态为W
	 */
	public int payStatus ;
	public String payStatusDesc;
	public String payStatusSmallDesc;
	public List detailList = new ArrayList();
	

	@Override
	public final void parseJson(Object paramObject) throws JSONException {
		JSONObject json = (JSONObject) paramObject;
		String payStatusStr = json.optString("pay_status");
		if ("S".equalsIgnoreCase(payStatusStr)) {
			payStatus = 1;
		} else if ("F".equalsIgnoreCase(payStatusStr)) {
			payStatus = 2;
		} else if ("W".equalsIgnoreCase(payStatusStr)) {
			payStatus = 3;
		} else {
			payStatus = 2;
		}
		payStatusDesc = json.optString("pay_status_desc");
		payStatusSmallDesc = json.optString("pay_status_small_desc");
		// Cleared first so that parsing again replaces the old entries rather than appending to
		// them.
		detailList.clear();
		// getJSONArray and getString throw JSONException when "detail_list" or an entry's key or
		// value is missing; the exception leaves parseJson.
		JSONArray tmpDetailList = json.getJSONArray("detail_list");
		int tmpLen = tmpDetailList.length();
		for (int i = 0; i < tmpLen; i++) {
			JSONObject tmpItem = tmpDetailList.getJSONObject(i);
			detailList.add(new QPWalletStringPair(tmpItem.getString("key"), tmpItem.getString("value")));
		}
	}

}
