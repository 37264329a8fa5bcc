package com.valvifen.wallet.consume.promo;

import java.util.ArrayList;

/**
 * 消费页配置: the content record of the consume page, kept in the preference
 * "pre_consume_content" and read again by the wallet home and the recharge pages.
 */
public final class AdConfig {
    /** 首屏广告, also the hint line of the wallet home; null when the record has none. */
    public TopAd topAd;

    /** 功能模块. */
    public ArrayList<AdItem> qftItems = new ArrayList<AdItem>();

    /** 轮播Banner. */
    public ArrayList<BannerItem> bannerItems = new ArrayList<BannerItem>();

    /** 合作伙伴模块. */
    public ArrayList<AdItem> partnerItems = new ArrayList<AdItem>();

    /** 弹窗广告; null when the record has none. */
    public PopupAd popupAd;

    /** 话费页的活动文字; null when the record has none. */
    public TopAd phoneAd;

    /** 话费页的Banner; null when the record has none. */
    public TopAd phoneBanner;

    /** 流量页的新活动; null when the record has none. */
    public TopAd newAd;
}
