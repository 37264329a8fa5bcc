/*
 * Orders CityItem objects by sort key. "@" goes before every other key and "#" after every other
 * key, and the rest compare as plain strings.
 */
package com.valvifen.wallet.consume.broadband.citylist;

import java.util.Comparator;

/**
 * 城市比较
 */
@SuppressWarnings("rawtypes")
public final class CityComparator implements Comparator {

    @Override
    public final int compare(Object o1, Object o2) {
        CityItem c1 = (CityItem) o1;
        CityItem c2 = (CityItem) o2;
        if (c1.getSortKey().equals(c2.getSortKey()))
            return 0;
        // Equal keys return first, so two "@" items or two "#" items compare as 0, not -1. A null
        // sort key throws here.
        if (c1.getSortKey().equals("@") || c2.getSortKey().equals("#"))
            return -1;
        else if (c1.getSortKey().equals("#") || c2.getSortKey().equals("@"))
            return 1;
        else
            return c1.getSortKey().compareTo(c2.getSortKey());
    }

}
