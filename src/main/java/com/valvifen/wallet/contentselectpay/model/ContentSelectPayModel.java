/*
 * Turns a payment-selection JSON object into two lists: order attributes read from "order_attrs"
 * and bank codes read from "bank_codes". Each array element is wrapped in its own model, and the
 * element is kept only when that model reports itself valid. The valid flag records whether both
 * arrays were read without an exception. The getters return the lists held by this object, not
 * copies.
 */
package com.valvifen.wallet.contentselectpay.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.valvifen.wallet.common.model.BaseJsonModel;

/**
 * 选择支付方式实体类
 */
public final class ContentSelectPayModel extends BaseJsonModel {

    private static final long serialVersionUID = 5572759914708883061L;

    private String tag = "ContentSelectPayModel";

    // 说明数据是否有效
    private boolean valid;

    // 订单属性
    private ArrayList<OrderAttr> orderAttrs;

    // 银行代码
    private ArrayList<BankCode> bankCodes;

    public ContentSelectPayModel(JSONObject json) {
        super(json);
    }

    /**
     * Always returns true, so callers must check getValid(). Any exception sets valid to false,
     * including a missing "order_attrs" or "bank_codes" array, which makes optJSONArray return
     * null and length() throw. Items whose own getValid() is false are dropped.
     */
    @Override
    public final boolean parse(JSONObject json) {
        try {
            // The lists are created only when null, so parsing this object a second time adds to
            // the items already held instead of replacing them.
            if (orderAttrs == null) {
                orderAttrs = new ArrayList<OrderAttr>();
            }
            if (bankCodes == null) {
                bankCodes = new ArrayList<BankCode>();
            }
            JSONArray orderArray = json.optJSONArray("order_attrs");
            // Order attributes are added before the bank codes are read. If "bank_codes" then
            // fails, the attributes stay in the list even though valid ends up false.
            int len_ = orderArray.length();
            for (int i = 0; i < len_; i++) {
                // The element comes from optJSONObject, which gives null for an entry that is not
                // an object; OrderAttr's own parse then fails on it.
                OrderAttr orderAttr = new OrderAttr(orderArray.optJSONObject(i));
                if (orderAttr.getValid()) {
                    orderAttrs.add(orderAttr);
                }
            }
            JSONArray bankCodeArray = json.optJSONArray("bank_codes");
            int len = bankCodeArray.length();
            for (int i = 0; i < len; i++) {
                BankCode bankCode = new BankCode(bankCodeArray.optJSONObject(i));
                if (bankCode.getValid()) {
                    bankCodes.add(bankCode);
                }
            }
        } catch (Exception e) {
            valid = false;
            return true;
        }
        valid = true;
        return true;
    }

    @Override
    public final boolean getValid() {
        return valid;
    }

    public final ArrayList<OrderAttr> getOrderAttrs() {
        return orderAttrs;
    }

    public final ArrayList<BankCode> getBankCodes() {
        return bankCodes;
    }
}
