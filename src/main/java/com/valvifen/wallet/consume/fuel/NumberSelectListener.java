/*
 * Callbacks for a tap on a contact row: one opens the overlay, the other delivers the chosen
 * number.
 */
package com.valvifen.wallet.consume.fuel;

/**
 * 号码选择监听
 */
public interface NumberSelectListener {
    void initOverlay();

    void onNumberSelected(String number);
}
