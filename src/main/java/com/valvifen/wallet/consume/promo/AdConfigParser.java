package com.valvifen.wallet.consume.promo;

import org.json.JSONObject;

/**
 * Reads the consume page's content record:
 * {"top_ad": {"ad_text": "...", "logo": "url", "action": {"status": 1, "app_id": "...", "url": "..."}}}
 */
public final class AdConfigParser {

    private AdConfigParser() {
    }

    /**
     * Never null; a part the record lacks stays null.
     */
    public static AdConfig parse(JSONObject record) {
        AdConfig config = new AdConfig();
        JSONObject top = record.optJSONObject("top_ad");
        if (top != null) {
            TopAd ad = new TopAd();
            ad.adText = top.optString("ad_text");
            ad.logo = top.optString("logo");
            ad.action = parseAction(top.optJSONObject("action"));
            config.topAd = ad;
        }
        return config;
    }

    static ActionEntry parseAction(JSONObject json) {
        if (json == null) {
            return null;
        }
        ActionEntry action = new ActionEntry();
        action.status = json.optInt("status");
        action.appId = json.optString("app_id");
        action.url = json.optString("url");
        return action;
    }
}
