/*
 * Rebuilds TradeListItemModel instances from a Parcel through the model's protected constructor,
 * and supplies typed arrays for the Parcelable framework.
 */
package com.valvifen.wallet.account.trade.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * TradeListItemModel 创建类
 * 
 */
final class TradeListItemModelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new TradeListItemModel(source);
    }
    @Override
    public final Object[] newArray(int size) {
        return new TradeListItemModel[size];
    }
}
