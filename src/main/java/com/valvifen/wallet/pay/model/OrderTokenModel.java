/*
 * Carries an order token between the cashier, card-binding and charge screens. It is written to
 * and read from a Parcel field by field in a fixed order, and is also Serializable.
 */
package com.valvifen.wallet.pay.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 订单令牌：收银台、绑卡与充值流程之间以 "key.order.token" 传递.
 * type 0 支付, 1 银行卡绑定, 2 充值, 3 带页面数据的充值.
 */
public class OrderTokenModel implements Parcelable, Serializable {
    private static final long serialVersionUID = 5263018775319402716L;

    /** 0 支付, 1 银行卡绑定, 2 充值, 3 带页面数据的充值 */
    public int type;
    /** 订单令牌：取订单、查询结果与结果广播都以它为准 */
    public String token;
    /** 解密订单数据的密钥 */
    public String secKey;
    public String orderNo;
    public String accessToken;
    public String bankCode;
    /** 绑卡界面顶部的提示 */
    public String hint;
    public boolean canMixPay;
    public boolean customResultPage;
    public int pageId;
    public String extraData;

    public OrderTokenModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in createFromParcel exactly. A new field
        // has to go at the same position in both; otherwise every later field is read from the
        // wrong slot.
        dest.writeInt(type);
        dest.writeString(token);
        dest.writeString(secKey);
        dest.writeString(orderNo);
        dest.writeString(accessToken);
        dest.writeString(bankCode);
        dest.writeString(hint);
        // Booleans go as ints, 1 for true and 0 for false, and the reader treats any non-zero
        // value as true.
        dest.writeInt(canMixPay ? 1 : 0);
        dest.writeInt(customResultPage ? 1 : 0);
        dest.writeInt(pageId);
        dest.writeString(extraData);
    }

    public static final Creator<OrderTokenModel> CREATOR = new Creator<OrderTokenModel>() {
        @Override
        public OrderTokenModel createFromParcel(Parcel in) {
            OrderTokenModel model = new OrderTokenModel();
            model.type = in.readInt();
            model.token = in.readString();
            model.secKey = in.readString();
            model.orderNo = in.readString();
            model.accessToken = in.readString();
            model.bankCode = in.readString();
            model.hint = in.readString();
            model.canMixPay = in.readInt() != 0;
            model.customResultPage = in.readInt() != 0;
            model.pageId = in.readInt();
            // Last in both lists; a null extraData is written and read back as null.
            model.extraData = in.readString();
            return model;
        }

        @Override
        public OrderTokenModel[] newArray(int size) {
            return new OrderTokenModel[size];
        }
    };
}
