/*
 * One tab's trade list with pull-to-refresh and scroll-to-load. Its listeners and the loader
 * callback are package classes that hold this fragment and read its fields directly, so stateView,
 * refreshView, adapter and loader must be set in onCreateView before any of them fires. Type and
 * URL come from the arguments and go to the TradeListLoader.
 */
package com.valvifen.wallet.account.trade;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvifen.wallet.BaseChildFragment;
import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.WalletLayoutIds;
import com.valvifen.wallet.account.trade.list.TradeListCallback;
import com.valvifen.wallet.account.trade.list.TradeListLoader;
import com.valvifen.wallet.view.RefreshViewFooter;
import com.valvifen.wallet.view.RefreshViewHeader;
import com.valvifen.wallet.view.StateViewLayout;
import com.garvotor.framework.ui.DialogListener;
import com.garvotor.framework.ui.view.OnPullRefreshListener;
import com.garvotor.framework.ui.view.OnScrollRefreshListener;
import com.garvotor.framework.ui.view.RefreshListView;
import com.garvotor.framework.ui.view.RefreshViewLayout;

public class TradeListChildFragment extends BaseChildFragment {

    private TradeListCallback loadCallback;
    private RefreshListView listView;
    StateViewLayout stateView;
    TradeListAdapter adapter;
    TradeListLoader loader;
    DialogListener retryListener;
    // 下拉刷新
    private OnPullRefreshListener refreshListener;
    // 页面滑动
    private OnScrollRefreshListener scrollListener;
    RefreshViewLayout refreshView;

    /**
     * The listeners are made before any view exists; they only read the fragment's fields when
     * later invoked.
     */
    public TradeListChildFragment() {
        super();
        loadCallback = new TradeListChildCallback(this);
        retryListener = new ReloadClickListener(this);
        refreshListener = new PullRefreshListener(this);
        scrollListener = new ScrollRefreshListener(this);
    }

    /**
     * type 0, 1 or 2 selects all, income or outcome trades, as passed by TabClickListener.
     */
    public static TradeListChildFragment newInstance(int type, String url) {
        TradeListChildFragment fragment = new TradeListChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("URL", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(WalletLayoutIds.qp_wallet_trade_list_child_fragment, container, false);
        stateView = (StateViewLayout) root.findViewById(WalletIds.state_view);
        // 下拉刷新
        refreshView = (RefreshViewLayout) root.findViewById(WalletIds.refresh_view);
        // Header and footer views are attached together with the pull and scroll listeners.
        refreshView.setPullRefresh(refreshListener, new RefreshViewHeader(getActivity()));
        refreshView.setScrollRefresh(scrollListener, new RefreshViewFooter(getActivity()));
        listView = (RefreshListView) refreshView.getContentView(RefreshListView.class);
        listView.setVerticalScrollBarEnabled(false);
        // Loading must be showing before the first request, as the callback uses that state to
        // tell an initial load from a refresh.
        stateView.showLoading();
        adapter = new TradeListAdapter(this, getActivity());
        // The loader is created before setAdapter, because the adapter's getCount reads
        // loader.trades.
        loader = new TradeListLoader(getHostFragment(), getArguments().getInt("type"), loadCallback, getArguments().getString("URL"));
        listView.setAdapter(adapter);
        loader.loadFirstPage();
        return root;
    }

}
