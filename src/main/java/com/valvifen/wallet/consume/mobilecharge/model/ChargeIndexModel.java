/*
 * Parses the mobile top-up home-page JSON into a phone history list, the bound number, notice text
 * and two feature flags. parseJson first fills historyList from his_mobile_list and keeps only
 * numbers that pass PhoneNumberFormatter.isValid. If his_fuel_list is present, it clears that list
 * and refills it without formatting or validating. The flow-recharge flag reads is_flow_recharge
 * and falls back to is_mobile_recharge.
 */
package com.valvifen.wallet.consume.mobilecharge.model;

import com.valvifen.wallet.common.model.Model;
import com.valvifen.wallet.util.PhoneNumberFormatter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机充值 - 首页
 */
public class ChargeIndexModel extends Model {
    private static final long serialVersionUID = 1L;

    public List<MobileHistoryItem> historyList;

    /**
     * 360账号绑定的手机号码
     */
    public String qidMobile;

    /**
     * 首页公告
     */
    public String noticeList;

    /**
     * 是否打开流量充值(true:打开; false:关闭)
     */
    public boolean flowRechargeEnabled;

    /**
     * 红包活动(redpack_activity 为 Y 时为 true)
     */
    public boolean redpackActivated;

    public String showMessage;


    public ChargeIndexModel() {
        // parseJson appends here without clearing first; only the his_fuel_list branch clears.
        this.historyList = new ArrayList<MobileHistoryItem>();
        // parseJson only ever sets this to true, so the false default remains unless
        // redpack_activity is exactly "Y".
        this.redpackActivated = false;
        this.showMessage = "";
    }

    @Override
    public final void parseJson(Object jsonObj) throws JSONException {
        String temp;
        JSONArray array;
        JSONObject item;
        int j;
        JSONObject object = (JSONObject) jsonObj;
        this.qidMobile = PhoneNumberFormatter.format(object.optString("qid_mobile"), "");

        // The has check only covers a missing key; getJSONArray still throws JSONException if the
        // value is not an array.
        if (object.has("his_mobile_list")) {
            array = object.getJSONArray("his_mobile_list");
            int len = array.length();
            for (int i = 0; i < len; i++) {
                item = array.getJSONObject(i);
                temp = PhoneNumberFormatter.format(item.optString("mobile"), "");
                if (PhoneNumberFormatter.isValid(temp)) {
                    MobileHistoryItem model = new MobileHistoryItem();
                    // Entries from both lists get type 2.
                    model.type = 2;
                    model.mobile = temp;
                    model.operator = item.optString("operator");
                    this.historyList.add(model);
                }
            }
        }

        boolean flag = object.has("his_fuel_list");
        if (flag) {
            // his_fuel_list wins outright: anything collected from his_mobile_list is discarded.
            this.historyList.clear();
            array = object.optJSONArray("his_fuel_list");
            j = array.length();
            for (int k = 0; k < j; k++) {
                item = array.optJSONObject(k);
                temp = item.optString("mobile");
                MobileHistoryItem model1 = new MobileHistoryItem();
                model1.type = 2;
                model1.mobile = temp;
                model1.operator = item.optString("operator");
                this.historyList.add(model1);
            }
        }

        this.showMessage = object.optString("show_msg");
        this.noticeList = object.optString("notice_list");

        // is_flow_recharge takes precedence even when it is not "Y". For example,
        // {"is_flow_recharge":"n","is_mobile_recharge":"Y"} gives false, while "y" in either key
        // counts as on.
        if (object.has("is_flow_recharge")) {
            this.flowRechargeEnabled = "Y".equalsIgnoreCase(object.optString("is_flow_recharge"));
        } else if (object.has("is_mobile_recharge")) {
            this.flowRechargeEnabled = "Y".equalsIgnoreCase(object.optString("is_mobile_recharge"));
        } else {
            this.flowRechargeEnabled = false;
        }

        // This check is case-sensitive, unlike the flow flag, so "y" leaves redpackActivated
        // false.
        if ("Y".equals(object.optString("redpack_activity"))) {
            this.redpackActivated = true;
        }
    }
}
