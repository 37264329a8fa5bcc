/*
 * Serializable holder for one city row: name, pinyin, sort key, code and province, all plain
 * strings with unchecked accessors. The sort key drives both CityComparator ordering and the
 * adapter's section headers. It must therefore be non-null wherever items are sorted, and
 * non-empty wherever they are shown in the adapter.
 */
package com.valvifen.wallet.consume.broadband.citylist;

import java.io.Serializable;

/**
 * 城市列表项
 */
public final class CityItem implements Serializable {
    /**
     * A fixed serial version keeps serialized items readable while the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    private String name;
    private String pinyin;
    // 分类sortKey
    private String sortKey;
    private String code;
    private String province;

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getPinyin() {
        return pinyin;
    }

    public final void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public final String getSortKey() {
        return sortKey;
    }

    public final void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public final String getCode() {
        return code;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final String getProvince() {
        return province;
    }

    public final void setProvince(String province) {
        this.province = province;
    }

}
