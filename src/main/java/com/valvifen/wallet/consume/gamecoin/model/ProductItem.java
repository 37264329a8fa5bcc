/*
 * Plain holder for one product's key, code, name and formatted price strings.
 */
package com.valvifen.wallet.consume.gamecoin.model;

public final class ProductItem {
    public String key;
    public String productCode;
    public String productName;
    public String productValue;
    public String salePrice;
}
