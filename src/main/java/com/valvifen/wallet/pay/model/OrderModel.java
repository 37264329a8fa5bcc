/*
 * Holds one cashier order built from key/value pairs: put stores every pair in values and copies
 * the known keys into typed fields, while a support entry is read as a JSON array to pick the
 * first third-party pay mode. isValid and getAmount then use orderNo, payAmount and amount to
 * decide whether the order can be paid and for how much. Parceling goes through Java serialization
 * of the whole object, so mpackPay, bankCardPay and payInfo travel with it.
 */
package com.valvifen.wallet.pay.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONArray;

/**
 * 收银台订单：getOrder 返回的订单数据（解密、解压后的 JSON）的各项，
 * 以及其中 support 列表里的余额支付与银行卡支付. 金额字段为元.
 */
public class OrderModel implements Parcelable, Serializable {
    private static final long serialVersionUID = -6110358457203417710L;

    /** 订单数据的全部键值 */
    public final HashMap<String, String> values = new HashMap<String, String>();

    public String orderNo;
    public String title;
    /** 订单金额（元） */
    public String amount;
    /** 应付金额（元） */
    public String payAmount;

    /** 订单支持的其它支付方式（第三方支付）中的第一种，没有时为 null */
    public PayInfo payInfo;

    /** 余额支付 */
    public MpackPayModel mpackPay = new MpackPayModel();
    /** 银行卡支付 */
    public BankCardPayModel bankCardPay = new BankCardPayModel();

    public OrderModel() {
    }

    /** 一种支付方式. */
    public static class PayInfo implements Serializable {
        private static final long serialVersionUID = 1432877014126250962L;

        /** 支付方式，即 support 里的 pay_mode */
        public String payType;
    }

    public final void put(String key, String value) {
        values.put(key, value);
        if ("order_no".equals(key)) {
            orderNo = value;
        } else if ("title".equals(key) || "goods_name".equals(key) && TextUtils.isEmpty(title)) {
            title = value;
        } else if ("amount".equals(key)) {
            amount = value;
        } else if ("pay_amount".equals(key)) {
            payAmount = value;
        } else if ("support".equals(key)) {
            try {
                // A value that is not a JSON array, or an item that is not an object, throws and
                // is ignored, leaving payInfo as it was.
                JSONArray support = new JSONArray(value);
                // The loop stops at the first match and does not run at all once payInfo is set,
                // so a later support entry never replaces it. Example: pay modes MPACK, BANKCARD,
                // X, Y give payType X.
                for (int i = 0; i < support.length() && payInfo == null; i++) {
                    String payMode = support.getJSONObject(i).optString("pay_mode");
                    if (!TextUtils.isEmpty(payMode) && !"BANKCARD".equals(payMode) && !"MPACK".equals(payMode)) {
                        payInfo = new PayInfo();
                        payInfo.payType = payMode;
                    }
                }
            } catch (Exception e) {
                // 不是支付方式列表
            }
        }
    }

    public final String get(String key) {
        return values.get(key);
    }

    /** 有订单号与金额的订单才可支付. */
    public final boolean isValid() {
        // Side effect: an empty payAmount is filled from amount, so after this call payAmount
        // holds the figure the check used.
        if (TextUtils.isEmpty(payAmount)) {
            payAmount = amount;
        }
        // getAmount returns -1 for an unparsable amount, which fails the >= 0 test; an amount of
        // zero passes.
        return !TextUtils.isEmpty(orderNo) && !TextUtils.isEmpty(payAmount) && getAmount() >= 0;
    }

    /** 应付金额（元）. */
    public final double getAmount() {
        try {
            // Falls back to amount while payAmount is empty. Example: payAmount null and amount
            // "12.50" give 12.5. A null or non-numeric string throws, is caught, and gives -1.
            return Double.parseDouble(TextUtils.isEmpty(payAmount) ? amount : payAmount);
        } catch (Exception e) {
            return -1;
        }
    }

    /** 余额加上银行卡需要支付的总金额（元）. */
    public final double getTotalAmount() {
        // Returns the same figure as getAmount; no separate balance or card part is added.
        return getAmount();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the whole object as one Serializable, so CREATOR must read it back with
        // readSerializable in the same way.
        dest.writeSerializable(this);
    }

    public static final Creator<OrderModel> CREATOR = new Creator<OrderModel>() {
        @Override
        public OrderModel createFromParcel(Parcel in) {
            return (OrderModel) in.readSerializable();
        }

        @Override
        public OrderModel[] newArray(int size) {
            return new OrderModel[size];
        }
    };
}
