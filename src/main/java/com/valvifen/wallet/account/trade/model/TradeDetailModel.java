/*
 * Holds one trade's detail: its status, titles, fee, notify time and a list of key/value rows read
 * from the volist array as QPWalletStringPair items. isNotSuccess compares the parsed status with
 * "20".
 */
package com.valvifen.wallet.account.trade.model;

import android.text.TextUtils;

import com.valvifen.wallet.common.QPWalletStringPair;
import com.valvifen.wallet.common.model.BaseJsonModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 交易详情模型
 * 
 */
public final class TradeDetailModel extends BaseJsonModel {
    private static final long serialVersionUID = -5065158114789595042L;
    
    /** 状态 */
    public String status;
    
    /** 交易标题 */
    public String transTitle;
    
    /** 费用标题 */
    public String feeTitle;
    
    /** 费用 */
    public int fee;
    
    /** 通知时间 */
    public String notifyTime;
    
    /** [key, value]字段列表 */
    public List voList;

    /**
     * 构造
     * 
     * @param itemData JSON对象
     */
    public TradeDetailModel(JSONObject itemData) {
        super(itemData);
    }
    
    /* BaseJsonModel */
    @Override
    public final boolean parse(JSONObject jsonObject) {
        // Missing keys yield an empty string or 0 rather than an exception, so status is never
        // null after parse.
        status = jsonObject.optString("status");
        transTitle = jsonObject.optString("trans_title");
        feeTitle = jsonObject.optString("fee_title");
        fee = jsonObject.optInt("fee");
        notifyTime = jsonObject.optString("notify_time");
        
        // voList is rebuilt on each parse. A missing volist array leaves it empty, because the
        // loop guard checks array for null.
        voList = new ArrayList();
        final JSONArray array = jsonObject.optJSONArray("volist");
        for (int i = 0; array != null && i < array.length(); i++) {
            voList.add(new QPWalletStringPair(
                    array.optJSONObject(i).optString("key"), 
                    array.optJSONObject(i).optString("val")));
        }
        return true;
    }
    
    /**
     * 状态是否不为 "20"
     * 
     * @return boolean
     */
    public final boolean isNotSuccess() {
        // An empty status, such as one from a missing key, also counts as not successful.
        return !TextUtils.equals(status, "20");
    }
}
