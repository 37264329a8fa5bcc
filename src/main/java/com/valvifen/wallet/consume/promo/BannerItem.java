/*
 * One banner page as parsed by AdConfigParser.
 */
package com.valvifen.wallet.consume.promo;

/**
 * 轮播Banner的一页.
 * <p>
 * JSON: {"name": "...", "image": "url", "action": {...}}
 */
public final class BannerItem {
    /** Title of the page the banner opens. */
    public String name;

    /** 图片地址. */
    public String image;

    /**
     * Never null for banners produced by the parser.
     */
    public ActionEntry action;
}
