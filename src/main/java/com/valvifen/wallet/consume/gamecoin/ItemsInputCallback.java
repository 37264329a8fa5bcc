/*
 * Handles the product query sent by GameItemsInputFragment.initView. A record is parsed into a
 * GameItemsInputModel; if it lists regions, the first region and its first server become the
 * default rows, built with the model's titles and appended to the region layout and to inputItems,
 * each with a click listener that opens the matching picker. fillModel then adds the amount
 * default, account rows and price row, so the region and server rows come before them in the
 * submitted list.
 */
package com.valvifen.wallet.consume.gamecoin;

import android.view.View;
import android.widget.LinearLayout;

import com.valvifen.wallet.consume.MobileResponseHandler;
import com.valvifen.wallet.consume.gamecoin.model.GameItemsInputModel;
import com.valvifen.wallet.consume.gamecoin.model.GameRegion;
import com.valvifen.wallet.consume.gamecoin.model.GameServer;
import com.valvifen.wallet.consume.gamecoin.view.GameCoinInputItem;
import com.garvotor.framework.util.Utils;

import org.json.JSONObject;

final class ItemsInputCallback extends MobileResponseHandler {

    final GameItemsInputFragment fragment24;

    ItemsInputCallback(GameItemsInputFragment fragment24) {
        super();
        this.fragment24 = fragment24;
    }

    @Override
    public final void onRecordReceived(Object token) {
        // 游戏充值信息查询
        JSONObject tokenJson = (JSONObject) token;
        // Loading is dismissed first so it closes even when parsing below throws.
        fragment24.dismissLoading();
        GameItemsInputModel model = new GameItemsInputModel();
        try {
            model.parseJson(tokenJson);
            if (model != null) {
                // 渠道
                fragment24.regions = model.regions;
                if (fragment24.regions != null && fragment24.regions.size() > 0) {
                    fragment24.regionLayout.setVisibility(View.VISIBLE);
                    GameRegion region = (GameRegion) fragment24.regions.get(0);
                    fragment24.regionItem = new GameCoinInputItem(fragment24.getActivity());
                    fragment24.regionItem.setLabel(model.regionTitle);
                    // The tag is sent as the parameter key, the name as its value and regionId as
                    // the pair's code; OptionsDialog compares the code to tick the current choice.
                    fragment24.regionItem.setTag(region.key);
                    fragment24.regionItem.setCode(region.regionId);
                    fragment24.regionItem.setContentText(region.regionName);
                    fragment24.regionItem.lockContent();
                    fragment24.regionItem.setClickListener(new com.valvifen.wallet.consume.gamecoin.RegionClickListener(fragment24));

                    // 布局
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(fragment24.getActivity(), 44));

                    fragment24.regionLayout.addView(fragment24.regionItem, layoutParams);

                    fragment24.inputItems.add(fragment24.regionItem);

                    // 服务器
                    fragment24.subRegions = region.servers;
                    if (fragment24.subRegions != null && fragment24.subRegions.size() > 0) {
                        GameServer server = (GameServer) fragment24.subRegions.get(0);
                        fragment24.subRegionItem = new GameCoinInputItem(fragment24.getActivity());
                        fragment24.subRegionItem.setLabel(model.serverTitle);
                        fragment24.subRegionItem.setContentText(server.serverName);
                        fragment24.subRegionItem.setTag(server.key);
                        fragment24.subRegionItem.setCode(server.serverId);
                        fragment24.subRegionItem.lockContent();
                        fragment24.subRegionItem.setClickListener(new com.valvifen.wallet.consume.gamecoin.SubRegionClickListener(fragment24));

                        // 布局
                        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(fragment24.getActivity(), 44));
                        // The server row sits 1dp below the region row, as the account rows do.
                        layoutParams1.topMargin = Utils.dip2px(fragment24.getActivity(), 1);

                        fragment24.regionLayout.addView(fragment24.subRegionItem, layoutParams1);

                        fragment24.inputItems.add(fragment24.subRegionItem);
                    }

                }

                // 填充数据
                fragment24.fillModel(model);
            }
        } catch (Exception e) {
            // 数据解析失败时不填充页面
        }
    }

    @Override
    public final void onBusinessError(String errorNo, String errorMsg, String htmlMsg) {
        // The base handler processes the error before the loading indicator is closed.
        super.onBusinessError(errorNo, errorMsg, htmlMsg);
        fragment24.dismissLoading();
    }
}
