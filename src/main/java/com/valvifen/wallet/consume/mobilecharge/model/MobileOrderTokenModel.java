/*
 * Wraps the order-creation response in a new OrderToken on every parse, copying order_no, token
 * and seckey. A missing key becomes an empty string. An OrderToken reference taken before the
 * parse keeps the old values.
 */
package com.valvifen.wallet.consume.mobilecharge.model;

import android.annotation.SuppressLint;

import com.valvifen.wallet.common.model.Model;

import org.json.JSONObject;

/**
 * 手机充值 - 生成订单号和token
 */
@SuppressLint("ParcelCreator")
public class MobileOrderTokenModel extends Model {
    private static final long serialVersionUID = -8209970613895125100L;

    public OrderToken orderToken;

    @Override
    public final void parseJson(Object object) {
        JSONObject jsonObject = (JSONObject) object;
        this.orderToken = new OrderToken();
        this.orderToken.orderNo = jsonObject.optString("order_no");
        this.orderToken.token = jsonObject.optString("token");
        this.orderToken.secKey = jsonObject.optString("seckey");
    }

}
