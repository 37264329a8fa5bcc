/*
 * JSON model of a product offer: name, price and the list of PayType entries. It also holds a
 * static check of which pay-type ids the client can show. SupportTypeCallback builds it from the
 * decrypted response and uses isSupportedType to filter the list.
 */
package com.valvifen.wallet.thirdpay.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.valvifen.wallet.common.model.BaseJsonModel;

public final class ProductInfo extends BaseJsonModel {

	private static final long serialVersionUID = 1L;
	
	public String productName;
	
	public String productPrice;
	
	public List payTypes;
	
	public static String supportedTypes[] =
    {
        "WALLET", "BANKCARD", "MOBILE_WEIXIN", "MOBILE_ZFB"
    };

	public ProductInfo(JSONObject jsonObject) {
		super(jsonObject);
	}
	
	@Override
	public final boolean parse(JSONObject jsonObject) {
		try {
			productName = jsonObject.optString("product_name");
			productPrice = jsonObject.optString("product_price");
			// Without a pay_types key no list is created, and payTypes keeps its previous value.
			if (jsonObject.has("pay_types")) {
				JSONArray jsonArry = jsonObject.getJSONArray("pay_types");
				payTypes = new ArrayList();
				for (int i = 0; i < jsonArry.length(); i++) {
					JSONObject itemjsonObject = jsonArry.getJSONObject(i);
					PayType payType = new PayType(itemjsonObject);
					payTypes.add(payType);
				}
			}
			return true;
		} catch (JSONException e) {
			// Reached when pay_types is not an array or one of its elements is not an object. Name
			// and price may already be set at that point.
			return false;
		}
	}
		
	/**
	 * Exact, case-sensitive match against supportedTypes. For example, "BANKCARD" gives true,
	 * while "bankcard" and null give false.
	 */
	public static boolean isSupportedType(String type)
    {
        boolean flag = false;
        for (int i = 0; i < supportedTypes.length; i++)
        {
            if (!supportedTypes[i].equals(type))
            {
                continue;
            }
            flag = true;
            break;
        }

        return flag;
    }
	
	
}
