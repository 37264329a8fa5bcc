/*
 * One cell of the function grid, made either from a configured AdItem or from a built-in module's
 * code, name and icon.
 */
package com.valvifen.wallet.consume.promo;

/**
 * 功能网格的一格：a configured module (adItem) or a built-in one (code, text, icon).
 */
public final class AdState {
    /** 内置模块的业务代码, 0 for a configured module or a placeholder. */
    public int code;

    /** 内置模块的名称. */
    public String text;

    /** 内置模块图标的资源id. */
    public int level;

    /** Whether the built-in module can be opened. */
    public boolean enabled;

    /** The configured module, null for a built-in one. */
    public AdItem adItem;

    /**
     * A configured cell is always enabled and keeps code 0, so launchByCode would ignore it.
     */
    public AdState(AdItem adItem) {
        this.adItem = adItem;
        this.enabled = true;
    }

    /**
     * The enabled flag is passed through to ActionEntry.launchByCode, which opens nothing when it
     * is false.
     */
    public AdState(int code, String text, int level, boolean enabled) {
        this.code = code;
        this.text = text;
        this.level = level;
        this.enabled = enabled;
    }
}
