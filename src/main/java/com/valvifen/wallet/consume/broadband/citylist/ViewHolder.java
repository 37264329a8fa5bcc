/*
 * Caches a city row's header and name TextViews, stored as the row view's tag.
 */
package com.valvifen.wallet.consume.broadband.citylist;

import android.widget.TextView;

/**
 * 城市列表项的视图缓存
 */
final class ViewHolder {
    TextView catalog;// 目录的标签组
    TextView title;
}
