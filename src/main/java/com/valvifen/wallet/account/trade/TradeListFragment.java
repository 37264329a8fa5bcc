/*
 * Hosts the three trade tabs over one list container. initView sets the title from the URL, gives
 * each tab its background and the shared TabClickListener, then clicks the all tab so the first
 * list loads at once.
 */
package com.valvifen.wallet.account.trade;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.ColorRes;
import com.valvifen.wallet.DimenRes;
import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.WalletLayoutIds;
import com.valvifen.wallet.WalletStringIds;
import com.valvifen.wallet.util.DrawableUtil;
import com.garvotor.framework.ui.DialogListener;

public class TradeListFragment extends BaseFragment {

    /**
     * List URL from the arguments; also passed to each child list.
     */
    String url;
    DialogListener tabListener;
    TextView allTab;
    TextView incomeTab;
    TextView outcomeTab;

    public TradeListFragment() {
        tabListener = new TabClickListener(this);
    }

    @Override
    protected final void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentLayout(WalletLayoutIds.qp_wallet_trade_list_fragment);
        url = getArguments().getString("URL");
        // Matching the account transaction list URL selects the balance-detail title; any other,
        // including null, the trade-detail title.
        if ("https://api.wallet.example/mpack/getAccTransList".equals(url)) {
            setTitleRes(WalletStringIds.qp_wallet_balance_detail);
        } else {
            setTitleRes(WalletStringIds.qp_wallet_trade_detail);
        }

        allTab = (TextView) findView(WalletIds.tv_trade_all);
        incomeTab = (TextView) findView(WalletIds.tv_trade_income);
        outcomeTab = (TextView) findView(WalletIds.tv_trade_outcome);

        // 设置背景及监听器
        int height = getResources().getDimensionPixelSize(DimenRes.qp_wallet_trade_list_tab_height);
        int normal = Color.parseColor("#acacac");
        int pressed = getResources().getColor(ColorRes.qp_wallet_theme);
        // Each tab gets its own drawable built from the same height and the two colors.
        allTab.setBackgroundDrawable(DrawableUtil.createTabBackground(height, normal, pressed));
        incomeTab.setBackgroundDrawable(DrawableUtil.createTabBackground(height, normal, pressed));
        outcomeTab.setBackgroundDrawable(DrawableUtil.createTabBackground(height, normal, pressed));

        allTab.setOnClickListener(tabListener);
        incomeTab.setOnClickListener(tabListener);
        outcomeTab.setOnClickListener(tabListener);

        // Runs TabClickListener for the all tab, which disables it and loads the type 0 list.
        allTab.performClick();
    }

}
