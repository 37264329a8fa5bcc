/*
 * Parses an order-detail response. The pay_status letter becomes a numeric code, detailList is
 * rebuilt as key/value pairs, and the optional redpack popup fields are copied when present.
 */
package com.valvifen.wallet.consume.mobilecharge.model;

import com.valvifen.wallet.common.QPWalletStringPair;
import com.valvifen.wallet.common.model.Model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MobileChargeDetailModel extends Model {
    private static final long serialVersionUID = -2655177064133527529L;

    public String orderNo;

    public int payStatusCode;

    public String payStatusDesc;

    public String payStatusSmallDesc;

    public List detailList;

    /**
     * N/Y 是否显示红包窗口
     */
    public String redpackShow;

    public String redpackHeadMsg;

    public String redpackBodyMsg;


    public MobileChargeDetailModel() {
        this.detailList = new ArrayList();
        this.redpackShow = "N";
    }

	@Override
	public final void parseJson(Object object) throws JSONException {
        JSONObject jsonObject = (JSONObject) object;
        String payStatus = jsonObject.optString("pay_status");
        // "S" maps to 1, "F" to 2 and "W" to 3, ignoring case. Anything else, including a missing
        // key that reads as an empty string, also maps to 2, the same as "F".
        payStatusCode = "S".equalsIgnoreCase(payStatus) ? 1 : "F".equalsIgnoreCase(payStatus) ? 2 : "W".equalsIgnoreCase(payStatus) ? 3 : 2;

        payStatusDesc = jsonObject.optString("pay_status_desc");
		payStatusSmallDesc=jsonObject.optString("pay_status_small_desc");

        JSONArray item = null;

        // The list is cleared before getJSONArray runs. A missing detail_list therefore throws
        // with the list already empty, and a repeated parse replaces entries rather than
        // appending.
        detailList.clear();

        item = jsonObject.getJSONArray("detail_list");
        int length = item.length();
        for (int i = 0; i < length; i++) {
            JSONObject jsonObject1 = item.getJSONObject(i);
            // getString throws JSONException if an entry lacks key or value, leaving detailList
            // partly filled.
            detailList.add(new QPWalletStringPair(jsonObject1.getString("key"), jsonObject1.getString("value")));
        }

        JSONObject redpack = jsonObject.optJSONObject("redpack");
        // Without a redpack object, redpackShow keeps the constructor's "N". With one that lacks
        // "show", it becomes an empty string.
        if (redpack != null) {
            redpackShow = redpack.optString("show");
            redpackHeadMsg = redpack.optString("headmsg");
            redpackBodyMsg = redpack.optString("bodymsg");
        }

        orderNo = jsonObject.optString("order_no");
    }
}
