/*
 * Flattens one charge-order JSON record into string fields. Only sale_price is transformed: it is
 * read as a long, which is 0 when missing or non-numeric, and formatted by AmountFormatter. The
 * phone number and province come from the short keys "m" and "p".
 */
package com.valvifen.wallet.consume.mobilecharge.model;

import com.valvifen.wallet.common.model.Model;
import com.valvifen.wallet.util.AmountFormatter;

import org.json.JSONObject;

public class MobileChargeItemModel extends Model {

    private static final long serialVersionUID = 5457864381882229193L;
    public String appId;
    public String orderNo;
    public String productValue;
    public String salePrice;
    public String createTime;
    public String status;
    public String mobileNumber;
    public String province;
    public String statusColor;

    @Override
    public final void parseJson(Object object) {
        JSONObject jsonObject = (JSONObject) object;
        appId = jsonObject.optString("appId");
        orderNo = jsonObject.optString("order_no");
        productValue = jsonObject.optString("product_value");
        salePrice = AmountFormatter.format(jsonObject.optLong("sale_price"));
        createTime = jsonObject.optString("create_time");
        status = jsonObject.optString("status");
        mobileNumber = jsonObject.optString("m");
        province = jsonObject.optString("p");
        statusColor = jsonObject.optString("status_color");
    }

}
