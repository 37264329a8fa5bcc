/*
 * Holds one page of mobile-charge records, parsed from the list reply's record array into
 * MobileChargeItemModel objects. parseJson rebuilds items each time it is called.
 */
package com.valvifen.wallet.consume.mobilecharge.model;

import com.valvifen.wallet.common.model.Model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 充值记录列表的一页: 每个元素一条 MobileChargeItemModel.
 */
public class MobileChargeListModel extends Model {
    private static final long serialVersionUID = 1L;

    /**
     * Raw list whose elements are always MobileChargeItemModel after parseJson, in the order of
     * the JSON array.
     */
    public final List items = new ArrayList();

    /**
     * Expects the record array of a list reply. A row that is not a JSON object throws
     * JSONException.
     */
    @Override
    public final void parseJson(Object object) throws JSONException {
        JSONArray array = (JSONArray) object;
        // Clearing first makes a second parse replace the page rather than append to it. A row
        // that throws midway leaves the rows before it in items.
        items.clear();
        for (int i = 0, n = array.length(); i < n; i++) {
            MobileChargeItemModel item = new MobileChargeItemModel();
            item.parseJson(array.getJSONObject(i));
            items.add(item);
        }
    }
}
