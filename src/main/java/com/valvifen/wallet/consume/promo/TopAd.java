package com.valvifen.wallet.consume.promo;

/**
 * 首屏广告: a line of text with an icon and the action it opens.
 */
public final class TopAd {
    public String adText;

    /** URL of the icon. */
    public String logo;

    public ActionEntry action;
}
