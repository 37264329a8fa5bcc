/*
 * Callback that receives the card number, with its spaces removed, each time the field is
 * regrouped.
 */
package com.valvifen.wallet.consume.fuel;

/**
 * 号码变化监听
 */
public interface NumberChangeListener {
    void onNumberChanged(String number);
}
