/*
 * Fetches and parses the consume page's content record. requestConfig sends the GET and leaves the
 * JSON to the caller's handler. parse then turns the record into an AdConfig through parseTopAd,
 * parseItems and parseAction, which all funnel into ActionEntry.fromJson. Modules and banners
 * without an action are dropped. Top ads and the popup are kept even when their action is missing.
 */
package com.valvifen.wallet.consume.promo;

import android.content.Context;

import com.valvifen.wallet.common.ServiceTypeStore;
import com.garvotor.framework.http.PooledRequest;
import com.garvotor.framework.http.RequestParams;
import com.garvotor.framework.http.ResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the consume page's content record:
 * <pre>
 * {"top_ad": {TopAd}, "qft_items": [{AdItem}], "banner_items": [{BannerItem}],
 *  "partner_items": [{AdItem}], "popup_ad": {PopupAd}, "phone_ad": {TopAd},
 *  "phone_banner": {TopAd}, "new_ad": {TopAd}}
 * </pre>
 * with the shapes that TopAd, AdItem, BannerItem, PopupAd and ActionEntry describe.
 */
public final class AdConfigParser {

    /** 消费页内容. */
    public static final String PAGE_CONTENT_URL = "https://content.wallet.example/index/pageContent";

    /**
     * Only static helpers; no instances.
     */
    private AdConfigParser() {
    }

    /**
     * Asks for the page content (GET with the wallet's common params); the answer is
     * {"result_code": "0000", "result_msg": "", "record": {...}}.
     */
    public static void requestConfig(Context context, ResponseHandler handler) {
        // The request runs asynchronously through a PooledRequest; this method returns at once,
        // and the result reaches only the handler.
        new PooledRequest(context).get(ServiceTypeStore.getUrl(context, PAGE_CONTENT_URL, true),
                new RequestParams(), handler);
    }

    /**
     * Never null; a part the record lacks stays null (lists stay empty).
     */
    public static AdConfig parse(JSONObject record) {
        // The config is built before the null check, so a missing record still yields empty lists
        // and null ads instead of null.
        AdConfig config = new AdConfig();
        if (record == null) {
            return config;
        }
        config.topAd = parseTopAd(record.optJSONObject("top_ad"));
        parseItems(record.optJSONArray("qft_items"), config.qftItems);
        parseItems(record.optJSONArray("partner_items"), config.partnerItems);
        // Banners are read inline rather than through parseItems because they map to BannerItem,
        // but they follow the same rule: non-object rows and rows without an action are skipped.
        JSONArray banners = record.optJSONArray("banner_items");
        if (banners != null) {
            for (int i = 0; i < banners.length(); i++) {
                JSONObject json = banners.optJSONObject(i);
                if (json != null) {
                    BannerItem item = new BannerItem();
                    item.name = json.optString("name");
                    item.image = json.optString("image");
                    item.action = parseAction(json.optJSONObject("action"));
                    if (item.action != null) {
                        config.bannerItems.add(item);
                    }
                }
            }
        }
        // Unlike modules and banners, a popup is kept even when its action is missing, so
        // popupAd.action may be null.
        JSONObject popup = record.optJSONObject("popup_ad");
        if (popup != null) {
            PopupAd ad = new PopupAd();
            ad.image = popup.optString("image");
            ad.intervalDays = popup.optInt("interval_days");
            ad.action = parseAction(popup.optJSONObject("action"));
            config.popupAd = ad;
        }
        config.phoneAd = parseTopAd(record.optJSONObject("phone_ad"));
        config.phoneBanner = parseTopAd(record.optJSONObject("phone_banner"));
        config.newAd = parseTopAd(record.optJSONObject("new_ad"));
        return config;
    }

    /**
     * Returns null only when the object is absent. A present object with no "action" gives a TopAd
     * whose action is null.
     */
    static TopAd parseTopAd(JSONObject top) {
        if (top == null) {
            return null;
        }
        TopAd ad = new TopAd();
        ad.adText = top.optString("ad_text");
        ad.label = top.optString("label");
        ad.hint = top.optString("hint");
        ad.name = top.optString("name");
        ad.logo = top.optString("logo");
        ad.flag = top.optString("flag");
        ad.action = parseAction(top.optJSONObject("action"));
        return ad;
    }

    /** Items without an action are left out. */
    static void parseItems(JSONArray array, ArrayList<AdItem> items) {
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            // A row that is not a JSON object, such as a string or null, is skipped without
            // breaking the loop.
            if (json == null) {
                continue;
            }
            AdItem item = new AdItem();
            item.name = json.optString("name");
            item.logo = json.optString("logo");
            item.fullImage = json.optString("full_image");
            item.label = json.optString("label");
            item.labelColor = json.optString("label_color");
            item.labelFontColor = json.optString("label_font_color");
            item.extra = json.optString("extra");
            item.action = parseAction(json.optJSONObject("action"));
            if (item.action != null) {
                items.add(item);
            }
        }
    }

    /**
     * Goes through ActionEntry.fromJson, so all fields of a present action are non-null strings.
     */
    static ActionEntry parseAction(JSONObject json) {
        return ActionEntry.fromJson(json);
    }
}
