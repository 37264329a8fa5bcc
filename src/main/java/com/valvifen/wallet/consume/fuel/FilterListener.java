/*
 * Callback that ContactsFilter invokes after matching and after publishing results.
 */
package com.valvifen.wallet.consume.fuel;

/**
 * 搜索过滤监听
 */
public interface FilterListener {
    void isSheetShowing();
}
