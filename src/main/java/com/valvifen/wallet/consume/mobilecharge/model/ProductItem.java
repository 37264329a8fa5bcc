/*
 * Holds one rechargeable product built by MobileNumberArea.parseJson. getUnit returns 元 for
 * valueType 1, 3 or 4 and "M" for any other value, such as 2.
 */
package com.valvifen.wallet.consume.mobilecharge.model;

public final class ProductItem {
    public int valueType;
    public String displayValue;
    public String agreementId;
    public String agreementDesc;
    //商品原始价格
    public String salePrice;
    //商品的折扣价格
    public String payAmount;
    public String mark;
    public static int STATUS_NONE = 0;
    public static int STATUS_AVAILABLE = 1;
    public static int STATUS_UNAVAILABLE = 2;
    /**
     * status stays STATUS_NONE until MobileNumberArea sets it to available or unavailable.
     */
    public int status;
    public boolean selected;


    public ProductItem() {
        this.valueType = 1;
        this.status = STATUS_NONE;
        this.selected = false;
    }

    public final String getUnit() {
    	return this.valueType!=1&&this.valueType!=3&&this.valueType!=4?"M":"元";
    }
}
