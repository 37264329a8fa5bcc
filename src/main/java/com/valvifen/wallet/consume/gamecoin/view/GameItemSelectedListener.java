/*
 * Callback that receives the category chosen from either the letter list or the hot grid.
 */
package com.valvifen.wallet.consume.gamecoin.view;

import com.valvifen.wallet.consume.gamecoin.model.GameItemModel;

public interface GameItemSelectedListener {
    void onGameItemSelected(GameItemModel model);
}
