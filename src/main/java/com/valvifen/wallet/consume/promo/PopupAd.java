/*
 * A popup ad, repeated no more often than its day interval.
 */
package com.valvifen.wallet.consume.promo;

/**
 * 弹窗广告: shown at most once each intervalDays days.
 * <p>
 * JSON: {"image": "url", "interval_days": 1, "action": {...}}
 */
public final class PopupAd {
    /** 图片地址. */
    public String image;

    /** 两次弹出之间的天数. */
    public int intervalDays;

    /**
     * May be null, because the parser keeps the popup even without an action.
     */
    public ActionEntry action;
}
