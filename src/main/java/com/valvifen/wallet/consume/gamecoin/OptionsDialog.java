/*
 * Shows a scrollable single-choice list for one row of GameItemsInputFragment. The constructor
 * picks the list by dialogType: 1 for products, 2 for regions, 3 for servers, and any other value
 * leaves the list empty. Each option becomes a 50dp CheckableItemView with a listener that writes
 * the choice back into the fragment's row and dismisses this dialog; the option whose code matches
 * the row's current code is shown checked. The fragment's lists must be filled before the dialog
 * opens, otherwise it shows no options.
 */
package com.valvifen.wallet.consume.gamecoin;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.valvifen.wallet.view.CheckableItemView;
import com.valvifen.wallet.view.WalletDialog;
import com.valvifen.wallet.consume.gamecoin.model.GameRegion;
import com.valvifen.wallet.consume.gamecoin.model.GameServer;
import com.valvifen.wallet.consume.gamecoin.model.ProductItem;
import com.garvotor.framework.util.Utils;

import java.util.List;

/**
 * 游戏充值信息栏目 选项对话框
 */
final class OptionsDialog extends WalletDialog {

    final GameItemsInputFragment fragment;

    /**
     * Built fresh on every click of a picker row, so the checked option reflects the row's code at
     * that moment.
     */
    public OptionsDialog(GameItemsInputFragment fragment, Activity context, int dialogType, String title) {
        super(context);
        this.fragment = fragment;
        setDialogTitle(title);
        setTitleLeft();
        setBackButtonVisible(false);
        // Cancelable, so the back key closes it without changing any row.
        setCancelable(true);

        ScrollView mScrollView = new ScrollView(context);
        LinearLayout mContentLayout = new LinearLayout(context);
        mContentLayout.setOrientation(LinearLayout.VERTICAL);

        // 1: 面额  2: 一级分区  3: 二级分区
        switch (dialogType) {
            // Type 1 comes from AmountClickListener, 2 from RegionClickListener, 3 from
            // SubRegionClickListener.
            case 1:
                addCategoryOptions(context, mContentLayout);
                break;
            case 2:
                addRegionOptions(context, mContentLayout);
                break;
            case 3:
                addSubRegionOptions(context, mContentLayout);
                break;
        }

        mScrollView.addView(mContentLayout);
        this.setContentView(mScrollView);
    }

    private void addCategoryOptions(Activity context, LinearLayout mContentLayout) {
        List categories = fragment.categories;
        // With no products there are no options and the row keeps its text.
        if (categories == null || categories.size() <= 0) {
            return;
        }

        for (int i = 0; i < fragment.categories.size(); i++) {
            ProductItem category = (ProductItem) categories.get(i);
            CheckableItemView item = new CheckableItemView(fragment.getActivity());
            item.setName(category.productValue);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(context, 50));
            mContentLayout.addView(item, layoutParams);
            item.setOnClickListener(new CategoryOptionListener(this, category));

            // 已选
            if (category.productCode == fragment.amountItem.code) {
                // Ticks the option whose code matches the amount row's current code.
                item.setChecked(true);
            }

            // 最后一项的分割线
            if (i == categories.size() - 1) {
                // Only the last option gets divider type 2; with four products that is index 3.
                item.setDividerType(2);
            }
        }
    }

    private void addRegionOptions(Activity context, LinearLayout mContentLayout) {
        List regions = fragment.regions;
        if (regions == null || regions.size() <= 0) {
            return;
        }

        for (int i = 0; i < fragment.regions.size(); i++) {
            GameRegion region = (GameRegion) regions.get(i);
            CheckableItemView item = new CheckableItemView(fragment.getActivity());
            item.setName(region.regionName);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(context, 50));
            mContentLayout.addView(item, layoutParams);

            // A pick changes only the region row, through RegionOptionListener.
            item.setOnClickListener(new RegionOptionListener(this, region));

            // 已选
            if (region.regionId == fragment.regionItem.code) {
                item.setChecked(true);
            }

            // 最后一项的分割线
            if (i == regions.size() - 1) {
                item.setDividerType(2);
            }
        }

    }

    private void addSubRegionOptions(Activity context, LinearLayout mContentLayout) {
        // Reads fragment.subRegions, which holds the servers of the first region as set by
        // ItemsInputCallback.
        List subregions = fragment.subRegions;
        if (subregions == null || subregions.size() <= 0) {
            return;
        }

        for (int i = 0; i < subregions.size(); i++) {
            GameServer subregion = (GameServer) subregions.get(i);
            CheckableItemView item = new CheckableItemView(fragment.getActivity());
            item.setName(subregion.serverName);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(context, 50));
            mContentLayout.addView(item, layoutParams);

            // SubRegionOptionListener writes the chosen server back into subRegionItem.
            item.setOnClickListener(new SubRegionOptionListener(this, subregion));

            // 已选
            if (subregion.serverId == fragment.subRegionItem.code) {
                item.setChecked(true);
            }

            // 最后一项的分割线
            if (i == subregions.size() - 1) {
                item.setDividerType(2);
            }
        }

    }
}
