/*
 * Plain holder for one recharge input field's key, title and type.
 */
package com.valvifen.wallet.consume.gamecoin.model;

public final class RechargeItem {
    public String key;
    public String title;
    public String type;
}
