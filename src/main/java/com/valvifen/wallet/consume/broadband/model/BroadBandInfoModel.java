/*
 * Parses the account details for a broadband top-up: holder name, account number, company, whether
 * the amount is fixed, minimum and maximum amounts, a tip text, the trade amount and a list of
 * fixed amounts. Absent strings become empty and an absent is_fixed becomes false.
 */
package com.valvifen.wallet.consume.broadband.model;

import com.valvifen.wallet.common.model.BaseJsonModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BroadBandInfoModel extends BaseJsonModel {

	private static final long serialVersionUID = 1L;
	public String realName;
	public String userNo;
	public String companyName;
	public boolean isFixed;
	// 最低充值
	public String minMoney;
	// 最高充值
	public String maxMoney;
	
	public String showTips;
	
	public String tradeAmount;
	
	public List fixedMoneyList;
	@Override
	public final boolean parse(JSONObject data) {
		try {
			realName = data.optString("real_name");
			userNo = data.optString("user_no");
			companyName = data.optString("company_name");
			isFixed = data.optBoolean("is_fixed");
			minMoney = data.optString("min_money");
			maxMoney = data.optString("max_money");
			showTips = data.optString("show_tips");
			tradeAmount = data.optString("tradeamount");
			// optJSONArray yields null when the key is missing or not an array, leaving
			// fixedMoneyList null; otherwise each element is stored as its string form, so [50,
			// 100] gives "50" and "100".
			JSONArray tmpArr = data.optJSONArray("fixed_money_list");
			if (tmpArr != null) {
				int tmpArrLen = tmpArr.length();
				fixedMoneyList = new ArrayList();
				for (int i = 0; i < tmpArrLen; i++) {
					String tmp = tmpArr.optString(i);
					fixedMoneyList.add(tmp);
				}
			}
			
		} catch (Exception e) {
			// Any exception during parsing is reported as failure instead of propagating.
			return false;
		}
		return true;
	}

	public BroadBandInfoModel(JSONObject data) {
		super(data);
	}

}
