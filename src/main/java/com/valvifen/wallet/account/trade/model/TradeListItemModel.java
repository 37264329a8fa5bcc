/*
 * One row of the trade list, built from a JSON object and passed between Android components as a
 * Parcelable. The fields that writeToParcel writes are read back one by one by the protected
 * Parcel constructor, which CREATOR calls through TradeListItemModelCreator.
 */
package com.valvifen.wallet.account.trade.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 交易列表项
 * 
 */
public class TradeListItemModel implements Parcelable {
    
    /** 标题 */
    public String title;
    
    /** ID */
    public String id;
    
    /** 时间 */
    public String time;
    
    /** 交易金额 */
    public int fee;
    
    /** 交易类型(入/出) */
    private String balanceFlow;
    
    /** 状态 */
    private String status;
    
    /** 退款 */
    public String hasRefund;
    
    /**
     * 构造
     * 
     * @param itemData JSON对象
     */
    public TradeListItemModel(JSONObject itemData) {
        // A null object leaves every string field null and fee at 0.
        if (itemData != null) {
            title = itemData.optString("title");
            id = itemData.optString("id");
            time = itemData.optString("time");
            fee = itemData.optInt("fee");
            balanceFlow = itemData.optString("balance_flow");
            status = itemData.optString("status");
            hasRefund = itemData.optString("has_refund");
        }
    }
    
    /**
     * 是否为入账
     * 
     * @return boolean
     */
    public final boolean isIncome() {
        // Any balance_flow other than exactly "in", including a missing one, is treated as not
        // income.
        return TextUtils.equals("in", balanceFlow);
    }
    
    /* Parcelable */
    @Override
    public int describeContents() {
        return 0;
    }

    /* Parcelable */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor. Swapping two
        // strings would mix up the fields on the reading side without any error.
        dest.writeString(title);
        dest.writeString(id);
        dest.writeString(time);
        dest.writeInt(fee);
        dest.writeString(balanceFlow);
        dest.writeString(status);
        dest.writeString(hasRefund);
    }
    
    /* Parcelable */
    public static final Parcelable.Creator CREATOR = new TradeListItemModelCreator();

    protected TradeListItemModel(Parcel in) {
        title = in.readString();
        id = in.readString();
        time = in.readString();
        fee = in.readInt();
        balanceFlow = in.readString();
        status = in.readString();
        hasRefund = in.readString();
    }
}
