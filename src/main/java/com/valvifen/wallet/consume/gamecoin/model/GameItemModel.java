/*
 * Turns a server JSON reply into game category entries, and also serves as one such entry and as
 * the comparator that orders them. parseJsonObject fills items from "list" and hotItems from
 * "hot_list", each with a new GameItemModel holding the code and name. Only entries in items get a
 * sortLetter, taken from the first character of CityListManager's toPinyin result for the name, so
 * compare is meant for that list. Calling parseJsonObject twice appends to the same lists rather
 * than replacing them.
 */
package com.valvifen.wallet.consume.gamecoin.model;

import android.text.TextUtils;

import com.valvifen.wallet.common.model.Model;
import com.valvifen.wallet.consume.broadband.citylist.CityListManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameItemModel extends Model implements Comparator {

    /**
     * Both lists collect new child entries built by parseJsonObject; each child has its own lists,
     * which stay empty.
     */
    public List items =  new ArrayList();
    public List hotItems = new ArrayList();
    private String categoryCode;
    private String categoryName;
    private String sortLetter;

    public final String getCategoryCode() {
        return categoryCode;
    }

    public final void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public final String getCategoryName() {
        return categoryName;
    }

    public final void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public final String getSortLetter() {
        return sortLetter;
    }
    public final void setSortLetter(String sortLetter) {
        this.sortLetter = sortLetter;
    }

    /**
     * The argument is cast to JSONObject, so any other type throws ClassCastException.
     */
    @Override
    public final void parseJson(Object json) {
        parseJsonObject((JSONObject) json);
    }

    public final void parseJsonObject(JSONObject json) {
        JSONArray items = json.optJSONArray("list");
        if (items != null) {
            int len = items.length();
            for (int i = 0; i < len; i++) {
                JSONObject item = items.optJSONObject(i);
                String categoryCode = item.optString("category_code");
                String categoryName = item.optString("category_name");
                GameItemModel gameItem = new GameItemModel();
                gameItem.categoryCode = categoryCode;
                gameItem.categoryName = categoryName;
                String pinyin = CityListManager.getInstance().toPinyin(categoryName);
                // A name whose toPinyin result is empty is dropped from items altogether, while
                // the hot entries below are kept whatever their name.
                if (!TextUtils.isEmpty(pinyin)) {
                    // Upper-casing comes first, so a lower-case "w" becomes "W"; anything that is
                    // still not a single A to Z letter, such as a digit, is grouped under "#".
                    String letter = pinyin.substring(0, 1).toUpperCase();
                    if (letter.matches("[A-Z]")) {
                        gameItem.sortLetter = letter;
                    } else {
                        gameItem.sortLetter = "#";
                    }

                    this.items.add(gameItem);
                }
            }
        }

        JSONArray hotItems = json.optJSONArray("hot_list");
        if (hotItems != null) {
            int length = hotItems.length();
            for (int i = 0; i < length; i++) {
                // Hot entries carry only code and name; their sortLetter stays null.
                JSONObject item = hotItems.optJSONObject(i);
                String categoryCode = item.optString("category_code");
                String categoryName = item.optString("category_name");
                GameItemModel gameItem = new GameItemModel();
                gameItem.categoryCode = categoryCode;
                gameItem.categoryName = categoryName;

                this.hotItems.add(gameItem);
            }
        }
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        GameItemModel p1 = (GameItemModel) lhs;
        GameItemModel p2 = (GameItemModel) rhs;
        // Equal letters (two "#" included) compare as 0, so the order stays consistent both ways.
        if (p1.sortLetter.equals(p2.sortLetter)) {
            return 0;
        } else if (p2.sortLetter.equals("#")) {
            return -1;
        } else if (p1.sortLetter.equals("#")) {
            return 1;
        } else {
            // Two letters use plain string order, so "A" against "C" gives a negative number.
            return p1.sortLetter.compareTo(p2.sortLetter);
        }
    }
}
