/*
 * Holds the fields of a create-order record, read with optString so a missing key yields an empty
 * string rather than an error; OrderCallback uses orderNo, token and secKey.
 */
package com.valvifen.wallet.consume.qcoin;

import com.valvifen.wallet.common.model.Model;

import org.json.JSONObject;

public class QCoinChargeOrderModel extends Model {

    public String orderNo;
    public String token;
    public String secKey;

    public String sign;

    @Override
    public final void parseJson(final Object object) {
        final JSONObject json = (JSONObject) object;

        orderNo = json.optString("order_no");
        token = json.optString("token");
        secKey = json.optString("seckey");
        sign = json.optString("sign");
    }
}
