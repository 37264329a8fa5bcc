package com.valvifen.wallet.consume.promo;

/**
 * 消费页配置: the content record of the consume page, kept in the preference
 * "pre_consume_content" and read again by the wallet home.
 */
public final class AdConfig {
    /** 首屏广告, also the hint line of the wallet home; null when the record has none. */
    public TopAd topAd;
}
