/*
 * Builds the game recharge input form and turns it into request parameters. initView reads the
 * game id and name from the arguments, sets up the fixed game and amount rows, and posts a signed
 * query whose ItemsInputCallback adds region and server rows and then calls fillModel for the
 * account rows and price row. Every row goes into inputItems in that order, and
 * unregisterResultReceiver reads them back on confirm. The option lists categories, regions and
 * subRegions are shared with OptionsDialog and its listeners, which write the chosen code and text
 * back into the matching row.
 */
package com.valvifen.wallet.consume.gamecoin;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.PluginLauncher;
import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.WalletLayoutIds;
import com.valvifen.wallet.common.QPWalletStringPair;
import com.valvifen.wallet.consume.ConsumeConstants;
import com.valvifen.wallet.consume.SignedHttpRequest;
import com.valvifen.wallet.consume.gamecoin.model.GameItemsInputModel;
import com.valvifen.wallet.consume.gamecoin.model.ProductItem;
import com.valvifen.wallet.consume.gamecoin.model.RechargeItem;
import com.valvifen.wallet.consume.gamecoin.view.GameCoinInputItem;
import com.garvotor.framework.http.RequestParams;
import com.garvotor.framework.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用游戏充值 输入界面
 */
public class GameItemsInputFragment extends BaseFragment {

    /**
     * Tag for the debug log written by ConfirmClickListener.
     */
    String logTag = GameItemsInputFragment.class.getSimpleName();

    private String gameId;
    private String gameName;

    // 渠道信息区域
    LinearLayout regionLayout;
    // 账号信息区域
    private LinearLayout accountLayout;

    /**
     * Rows read by unregisterResultReceiver, in page order: game name, amount, region and server
     * when present, account rows, then price.
     */
    final List inputItems = new ArrayList();

    /**
     * 可选择的栏目及其选项数据
     */
    GameCoinInputItem amountItem;
    GameCoinInputItem priceItem;
    List categories;

    GameCoinInputItem regionItem;
    List regions;

    GameCoinInputItem subRegionItem;
    List subRegions;

    /**
     * 游戏充值输入界面
     *
     * @param fragment 发起跳转的页面
     * @param gameId   游戏ID
     * @param gameName 游戏名
     */
    public static void launch(BaseFragment fragment, String gameId, String gameName) {
        Bundle bundle = new Bundle();
        // The keys "id" and "name" must match what initView reads back from getArguments.
        bundle.putString("id", gameId);
        bundle.putString("name", gameName);
        PluginLauncher.launchFromFragment(fragment, GameItemsInputFragment.class.getName(), bundle);
    }

    @Override
    protected final void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentLayout(WalletLayoutIds.qp_wallet_game_info_input);
        // 游戏充值
        this.setTitle("\u6e38\u620f\u5145\u503c");

        Bundle bundle = getArguments();
        if (bundle != null) {
            gameId = bundle.getString("id");
            gameName = bundle.getString("name");
        }

        // 游戏名称
        GameCoinInputItem gameNameItem = (GameCoinInputItem) this.findView(WalletIds.tv_game_name);
        gameNameItem.setLabel("\u6e38\u620f"); // 游戏
        gameNameItem.lockContent();
        gameNameItem.setContentText(gameName);
        inputItems.add(gameNameItem);

        // 面额 选择
        amountItem = (GameCoinInputItem) this.findView(WalletIds.tv_amount);
        amountItem.setLabel("\u9762\u989d"); // 面额
        // lockContent is called on rows whose text comes from a picker or the arguments, and not
        // on the account rows, whose hint asks for input.
        amountItem.lockContent();
        amountItem.setClickListener(new com.valvifen.wallet.consume.gamecoin.AmountClickListener(this));
        inputItems.add(amountItem);

        // 渠道信息区域
        regionLayout = (LinearLayout) this.findView(WalletIds.area_type);
        // 账号信息区域
        accountLayout = (LinearLayout) this.findView(WalletIds.account_amount);

        // 确认
        View btnConfirm = findView(WalletIds.btn_confirm);
        btnConfirm.setOnClickListener(new ConfirmClickListener(this));

        // 商品信息
        showLoading();
        String categoryId = gameId;
        String categoryName = gameName;
        // 请求参数
        RequestParams request = new RequestParams();
        // The game id and name are sent as the category code and name of the query.
        request.addParam("category_code", categoryId);
        request.addParam("category_name", categoryName);

        // 商品信息处理回调
        ItemsInputCallback callback = new ItemsInputCallback(this);
        // 发送请求
        new SignedHttpRequest(this, ConsumeConstants.TYPE_23).post(
                "https://wallet-api.example/GameRecharge/recharge", request, callback);
    }

    /**
     * 填充商品信息Model
     *
     * @param model 查询商品返回的结果Model
     */
    void fillModel(GameItemsInputModel model) {
        // 填充商品信息 到指定栏目
        categories = model.products;
        // With no products the method returns before the account rows and price row are built, so
        // the page shows only the game, amount and any region rows.
        if (categories == null || categories.size() <= 0) {
            return;
        }
        // The first product is the default: its value, key and code fill the amount row, and its
        // sale price fills the price row at the end.
        ProductItem item = (ProductItem) categories.get(0);
        amountItem.setContentText(item.productValue);
        // key
        amountItem.setTag(item.key);
        amountItem.setCode(item.productCode);

        // Account rows and the price row go into accountLayout, which is made visible only once a
        // product exists.
        accountLayout.setVisibility(View.VISIBLE);

        // 账户类型
        List list = model.rechargeList;
        // Each recharge entry becomes an input row labelled with its title and tagged with its
        // key, so the key becomes the parameter name for the typed value on confirm.
        if (list != null && list.size() > 0) {
            // 逐个账户信息栏目项添入页面
            for (int i = 0; i < list.size(); i++) {
                RechargeItem recharge = (RechargeItem) list.get(i);
                GameCoinInputItem accountItem = new GameCoinInputItem(getActivity());
                accountItem.setLabel(recharge.title);
                accountItem.setTag(recharge.key);
                // 请输入
                accountItem.setHint("\u8bf7\u8f93\u5165" + recharge.title);
                // For type "email" the hint gets an extra suffix; the type itself is handed to
                // setEditInputType for every row.
                if ("email".equals(recharge.type)) {
                    // 请输入...邮箱
                    accountItem.setHint("\u8bf7\u8f93\u5165" +
                            recharge.title + "\u90ae\u7bb1");
                }
                accountItem.setEditInputType(recharge.type);

                // 布局
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(getActivity(), 44));
                // 第一个栏目之后的栏目之间有空隙
                if (i > 0) {
                    // Rows after the first get a 1dp top margin; three 44dp rows take 44 + 45 + 45
                    // = 134dp.
                    layoutParams.topMargin = Utils.dip2px(getActivity(), 1);
                }

                accountLayout.addView(accountItem, layoutParams);
                inputItems.add(accountItem);
            }
        }

        // 优惠价
        priceItem = new GameCoinInputItem(getActivity());
        priceItem.setLabel("\u4f18\u60e0\u4ef7");
        // price
        SpannableString string = new SpannableString(item.salePrice);
        // 优惠价设置为红色
        string.setSpan(new ForegroundColorSpan(0xffff0000),
                0, item.salePrice.length() - 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The first product's price; CategoryOptionListener shows the price of an amount picked later.
        priceItem.setContentText(string);

        // 布局
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(getActivity(), 44));
        // The price row always gets the 1dp gap, since it goes below the account rows.
        layoutParams.topMargin = Utils.dip2px(getActivity(), 1);

        accountLayout.addView(priceItem, layoutParams);
        inputItems.add(priceItem);
    }

    /**
     * 收集生成的健值对数据集合
     *
     * @return 如果输入数据不合法，返回null
     */
    final ArrayList unregisterResultReceiver() {
        // Builds the parameter list: a fixed category_code pair with gameId first, then one pair
        // per row in inputItems with the row's tag as key, its shown text as value, its label and
        // its code.
        ArrayList list = new ArrayList();
        list.add(new QPWalletStringPair(
                "category_code", gameId, "", ""));

        try {
            for (Object object : inputItems) {
                GameCoinInputItem item = (GameCoinInputItem) object;
                try {
                    String k = (String) item.getTag();
                    String v = item.getContentText().toString();
                    String l = (String) item.getLabel();
                    // The first empty row stops the walk: a toast names its label and null is
                    // returned, so no partial list leaves the method; with an empty account row,
                    // the pairs already built for game and amount are dropped.
                    if (TextUtils.isEmpty(v)) {
                        // ...不能为空
                        Toast.makeText(getActivity(), l + "\u4e0d\u80fd\u4e3a\u7a7a",
                                Toast.LENGTH_SHORT).show();
                        return null;
                    }
                    list.add(new QPWalletStringPair(k, v, l, item.getCode()));
                } catch (Exception e) {
                    // A tag or label that is not a String makes the cast throw, which also returns
                    // null.
                    return null;
                }
            }
        } catch (Exception e) {
            list = null;
        }
        return list;
    }
}
