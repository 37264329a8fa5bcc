/*
 * Splits the server's bound-card array into cards of type "2" and all other cards, then supports
 * counting them and removing them by bind id. parse creates both lists before reading anything, so
 * getCount and removeCards work even when the array is missing.
 */
package com.valvifen.wallet.account.model;

import java.util.ArrayList;

import com.valvifen.wallet.common.model.BaseJsonModel;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 绑定银行卡列表
 * 
 */
public final class BankCardList extends BaseJsonModel {
    private static final long serialVersionUID = 174099710534313932L;
    
    public ArrayList typeTwoCards;
    
    public ArrayList otherCards;
    
    public BankCardList(JSONObject json) {
        super(json);
    }
    
    /**
     * Returns false when "bindpay_cards" is missing or is not an array, leaving both lists empty.
     * Elements that are not objects are skipped. For example, cards of types "2", "1" and "" give
     * one type-two card and two others, so getCount returns 3.
     */
    @Override
    public final boolean parse(JSONObject json) {
        typeTwoCards = new ArrayList<BankCard>();
        otherCards = new ArrayList<BankCard>();
        JSONArray jsonArray = json.optJSONArray("bindpay_cards");
        if (jsonArray != null) {
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                JSONObject cardJson = jsonArray.optJSONObject(i);
                if (cardJson != null) {
                    BankCard bankCard = new BankCard(cardJson);
                    if ("2".equals(bankCard.cardType)) {
                        typeTwoCards.add(bankCard);
                    } else {
                        otherCards.add(bankCard);
                    }
                }
            }
            return true;
        }
        return false;
    }
    
    public final int getCount() {
        return typeTwoCards.size() + otherCards.size();
    }
    
    /**
     * For each id, removes at most the first matching card. It looks in otherCards first and
     * searches typeTwoCards only if nothing matched there. A null varargs array does nothing.
     */
    public final void removeCards(Integer... bindIds) {
        if (bindIds != null) {
            for (Integer bindId : bindIds) {
                boolean find = false;
                for (Object card : otherCards) {
                    BankCard bankCard = (BankCard) card;
                    if (bindId == bankCard.bindId) {
                        // Breaking right after the removal ends the iteration; continuing it would
                        // throw a concurrent modification error.
                        otherCards.remove(bankCard);
                        find = true;
                        break;
                    }
                }
                if (!find) {
                    for (Object card : typeTwoCards) {
                        BankCard bankCard = (BankCard) card;
                        if (bindId == bankCard.bindId) {
                            typeTwoCards.remove(bankCard);
                            break;
                        }
                    }
                }
            }
        }
    }
    
}
