/*
 * One module cell of the function grid or partner area, as parsed by AdConfigParser.parseItems.
 */
package com.valvifen.wallet.consume.promo;

/**
 * 功能模块或合作伙伴模块的一项.
 * <p>
 * JSON: {"name": "...", "logo": "url", "full_image": "1", "label": "新", "label_color": "ff5a00",
 * "label_font_color": "ffffff", "extra": "...", "action": {...}}
 */
public final class AdItem {
    /** 模块名称. */
    public String name;

    /** 图标地址. */
    public String logo;

    /** "1": the logo fills the whole cell, without name and label. */
    public String fullImage;

    /** 角标文字. */
    public String label;

    /** 角标底色, six hex digits. */
    public String labelColor;

    /** 角标文字颜色, six hex digits. */
    public String labelFontColor;

    /** Title of the page the module opens. */
    public String extra;

    /**
     * Never null for items produced by AdConfigParser.parseItems, which drops items lacking an
     * action.
     */
    public ActionEntry action;
}
