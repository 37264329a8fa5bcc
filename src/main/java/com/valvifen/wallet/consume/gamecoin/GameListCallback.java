/*
 * Handles the game list response for GameCoinListFragment: it parses the record into a
 * GameItemModel, replaces the fragment's items with the parsed ones sorted by the model, and hands
 * them and the hot games to the adapter. Success and business error both dismiss loading.
 */
package com.valvifen.wallet.consume.gamecoin;

import com.valvifen.wallet.consume.MobileResponseHandler;
import com.valvifen.wallet.consume.gamecoin.model.GameItemModel;

import java.util.Collections;

import org.json.JSONObject;

final class GameListCallback extends MobileResponseHandler {

    final GameCoinListFragment fragment23;

    GameListCallback(GameCoinListFragment fragment) {
        super();
        this.fragment23 = fragment;
    }

    @Override
    public final void onRecordReceived(Object token) {
        // 游戏列表
        JSONObject tokenJson = (JSONObject) token;
        super.onRecordReceived(tokenJson);
        fragment23.dismissLoading();
        GameItemModel model = new GameItemModel();
        model.parseJson(tokenJson);
        fragment23.items.clear();
        fragment23.items.addAll(model.items);
        // The model itself is the Comparator; GameListScrollListener relies on this order when it
        // maps rows to sort letters.
        Collections.sort(fragment23.items, model);
        // 设置数据
        fragment23.gamesAdapter.addItems(fragment23.items);
        fragment23.gamesAdapter.setHotItems(model.hotItems);
        fragment23.gamesAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onBusinessError(String errorNo, String errorMsg, String htmlMsg) {
        super.onBusinessError(errorNo, errorMsg, htmlMsg);
        fragment23.dismissLoading();
    }
}
