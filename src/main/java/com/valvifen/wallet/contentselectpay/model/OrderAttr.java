/*
 * Holds one name/value row of an order, with a display color taken from an optional hex string
 * that falls back to black.
 */
package com.valvifen.wallet.contentselectpay.model;

import android.graphics.Color;
import android.text.TextUtils;

import org.json.JSONObject;

import com.valvifen.wallet.common.model.BaseJsonModel;

/**
 * 选择支付方式订单属性实体类
 */
public final class OrderAttr extends BaseJsonModel {

    private static final long serialVersionUID = -3197492505720113096L;

    // 名
    private String name;

    // 值
    private String value;

    // 颜色
    private int color;

    public OrderAttr(JSONObject json) {
        super(json);
    }

    public final String getName() {
        return name;
    }

    public final String getValue() {
        return value;
    }

    public final int getColor() {
        return color;
    }

    @Override
    public final boolean parse(JSONObject json) {
        try {
            // Black is set before anything is read, so a missing or blank "attr_value_color" keeps
            // black.
            color = Color.parseColor("#000000");
            name = json.optString("attr_name");
            value = json.optString("attr_value");
            // The value is trimmed, so a whitespace-only color counts as empty.
            String hexColor = json.optString("attr_value_color").trim();
            if (!TextUtils.isEmpty(hexColor)) {
                // parseColor throws on a format it cannot read. The catch then returns false, but
                // name and value are already set.
                color = Color.parseColor(hexColor);
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }
}
