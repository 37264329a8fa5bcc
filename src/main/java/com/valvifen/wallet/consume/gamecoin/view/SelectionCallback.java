/*
 * Callback interface through which a selected item's name is passed back.
 */
package com.valvifen.wallet.consume.gamecoin.view;

public interface SelectionCallback {

    void onItemSelected(String itemName);

}
