/*
 * Collects the bound bank cards usable for this order from the pay-mode object's "bindpay_cards"
 * array. hasCards tells callers whether card payment has anything to offer.
 */
package com.valvifen.wallet.pay.model;

import com.valvifen.wallet.account.model.BankCard;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单支持的银行卡支付（pay_mode 为 BANKCARD 的一项）：已绑定、可用于本单的银行卡.
 */
public class BankCardPayModel implements Serializable {
    private static final long serialVersionUID = 3065127745201486637L;

    /**
     * Public and mutable, which is why hasCards checks it for null.
     */
    public ArrayList<BankCard> list = new ArrayList<BankCard>();

    public BankCardPayModel() {
    }

    /**
     * The object must not be null; a missing array just leaves the list empty.
     */
    public BankCardPayModel(JSONObject json) {
        JSONArray cards = json.optJSONArray("bindpay_cards");
        if (cards != null) {
            for (int i = 0; i < cards.length(); i++) {
                JSONObject card = cards.optJSONObject(i);
                // Non-object rows are skipped and the rest keep their order.
                if (card != null) {
                    list.add(new BankCard(card));
                }
            }
        }
    }

    public final boolean hasCards() {
        return list != null && !list.isEmpty();
    }
}
