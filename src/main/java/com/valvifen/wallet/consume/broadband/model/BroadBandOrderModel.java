/*
 * Holds one broadband order as flat strings copied from JSON: order number, price, statuses and
 * status color, company, province and city codes, holder name, account number, times, channel and
 * payment type description. Every field is read with optString, so a missing key becomes an empty
 * string and parse cannot fail.
 */
package com.valvifen.wallet.consume.broadband.model;

import com.valvifen.wallet.common.model.BaseJsonModel;

import org.json.JSONObject;

public final class BroadBandOrderModel extends BaseJsonModel {

	private static final long serialVersionUID = 1L;
	public String orderNo;
	public String salePrice;
	public String fixedtelStatus;
	public String status;
	public String statusColor;
	public String companyName;
	public String provinceCode;
	public String paramP;
	public String realName;
	public String createTime;
	public String cityCode;
	public String userNo;
	public String paramM;
	public String companyChannel;
	public String retTime;
	public String payTypeDesc;

	@Override
	public final boolean parse(JSONObject data) {
		orderNo = data.optString("order_no");
		salePrice = data.optString("sale_price");
		fixedtelStatus = data.optString("fixedtel_status");
		status = data.optString("status");
		statusColor = data.optString("status_color");
		companyName = data.optString("company_name");
		provinceCode = data.optString("province_code");
		// The short keys "p" and "m" are stored as paramP and paramM, and the holder name comes
		// from "realname", which has no underscore.
		paramP = data.optString("p");
		realName = data.optString("realname");
		createTime = data.optString("create_time");
		cityCode = data.optString("city_code");
		userNo = data.optString("user_no");
		paramM = data.optString("m");
		companyChannel = data.optString("company_channel");
		retTime = data.optString("ret_time");
		payTypeDesc = data.optString("pay_type_desc");
		// Always true, because nothing above throws.
		return true;
	}
	

	public BroadBandOrderModel(JSONObject data) {
		super(data);
	}

}
