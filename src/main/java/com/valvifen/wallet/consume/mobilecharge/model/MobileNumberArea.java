/*
 * Parses a number-lookup response into a region description, hint texts and a product list whose
 * fields depend on the areaType passed to the constructor. Types 1 and 3 show product_value as a
 * formatted amount with a 元 suffix. Type 2 uses product_value as given, and any other type leaves
 * displayValue unset. Type 3 reads product_id where the others read agreement_id.
 */
package com.valvifen.wallet.consume.mobilecharge.model;

import com.valvifen.wallet.common.QPWalletStringPair;
import com.valvifen.wallet.common.model.Model;
import com.valvifen.wallet.util.AmountFormatter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机号码归属地 数据模型
 */
public class MobileNumberArea extends Model {
    private static final long serialVersionUID = -6827138260014088122L;

    /**
     * 充值的类型
     */
    private int areaType = 1;

    /**
     * 号码区域
     */
    public String description;

    /**
     * 提示
     */
    public String hintText = "";
    /**
     * Holds one QPWalletStringPair(hint, color) per hint entry, parallel to hintText.
     */
    public ArrayList hints = new ArrayList();

    /**
     * 商品列表
     */
    public List productList = new ArrayList(0);

    public String showMessage = "";


    public MobileNumberArea(int type) {
        this.areaType = type;
    }

	@Override
	public final void parseJson(Object object) throws JSONException {
        JSONObject jsonObject = (JSONObject) object;
        this.description = jsonObject.optString("desc");
        JSONArray jsonArray = jsonObject.optJSONArray("hints");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // The cast throws ClassCastException if a hints entry is not a JSON object.
                JSONObject hintItem = (JSONObject) jsonArray.get(i);
                String zstr = hintItem.optString("hint");
                String cstr = hintItem.optString("color");
                // hintText is never reset, so each parse appends to it. For example, hints "A" and
                // "B" give "A B " with a trailing space.
                hintText = new StringBuilder(String.valueOf(hintText)).append(zstr).append(" ").toString();
                hints.add(new QPWalletStringPair(zstr, cstr));
            }
        }

        this.showMessage = jsonObject.optString("show_msg");

        // Only productList is cleared here; hints and hintText keep earlier entries.
        productList.clear();

        // getJSONArray throws JSONException when "list" is missing, after description, hints and
        // showMessage have already been set.
        JSONArray array = jsonObject.getJSONArray("list");
        int length = array.length();
        
        for (int i = 0; i < length; ++i) {
            JSONObject jsonObject1 = array.getJSONObject(i);
            ProductItem item = new ProductItem();

            item.valueType = this.areaType;

        //  类型 3 使用 product_id
            if (3 == this.areaType) {
                item.agreementId = jsonObject1.optString("product_id");
            } else {
                item.agreementId = jsonObject1.optString("agreement_id");
            }

            item.agreementDesc = jsonObject1.optString("agreement_desc");

            if (this.areaType == 1 || this.areaType == 3) {
                String temp = AmountFormatter.formatValue(jsonObject1.optLong("product_value"));
                item.displayValue = new StringBuilder(String.valueOf(temp)).append("元").toString();
                
            } else if (this.areaType == 2) {
                item.displayValue = jsonObject1.optString("product_value");
            }

            item.salePrice = AmountFormatter.format(jsonObject1.optLong("sale_price"));
            // Without pay_amount, payAmount copies salePrice, so the discounted price equals the
            // original price.
            if (jsonObject1.has("pay_amount")) {
                item.payAmount = AmountFormatter.format(jsonObject1.optLong("pay_amount"));
            } else {
                item.payAmount = item.salePrice;
            }
            
            item.mark = jsonObject1.optString("mark");
            // Only "Y", in any case, marks a product available; a missing status gives
            // STATUS_UNAVAILABLE, never STATUS_NONE.
            item.status = ("Y".equalsIgnoreCase(jsonObject1.optString("status")) ? ProductItem.STATUS_AVAILABLE : ProductItem.STATUS_UNAVAILABLE);
            productList.add(item);
        }
    }

}
