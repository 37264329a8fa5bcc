/*
 * One text promotion, used for the home top ad and the recharge pages.
 */
package com.valvifen.wallet.consume.promo;

/**
 * 首屏广告: a line of text with an icon and the action it opens. The same shape serves the
 * recharge pages' promotions (AdConfig.phoneAd, phoneBanner, newAd).
 * <p>
 * JSON: {"ad_text": "...", "label": "...", "hint": "...", "name": "...", "logo": "url",
 * "flag": "1", "action": {...}}
 */
public final class TopAd {
    /**
     * The ad's text line; an empty string when the key is missing.
     */
    public String adText;

    /** 首屏广告的标题. */
    public String label;

    /** 首屏广告的提示文字. */
    public String hint;

    /** Title of the page the action opens. */
    public String name;

    /** URL of the icon. */
    public String logo;

    /** "1" turns the promotion on (流量页的新活动). */
    public String flag;

    /**
     * May be null: parseTopAd keeps the ad even when it has no action object.
     */
    public ActionEntry action;
}
