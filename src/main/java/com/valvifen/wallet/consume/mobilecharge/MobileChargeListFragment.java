/*
 * Charge or red-pack history list. initView restores the query url and detail url, sets the title
 * by url, wires pull-to-refresh and scroll-to-load, and starts ChargeListLoader on the first page.
 * Load results arrive through ListLoadStateListener, while the item, refresh and load-more
 * listeners come from helper classes bound to this fragment. On resume, if pendingPosition marks
 * an item, a red-pack item priced "0.00" triggers a query for the page after the one stored in its
 * province field.
 */
package com.valvifen.wallet.consume.mobilecharge;

import android.os.Bundle;

import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.WalletLayoutIds;
import com.valvifen.wallet.consume.ConsumeConstants;
import com.valvifen.wallet.consume.SignedHttpRequest;
import com.valvifen.wallet.consume.mobilecharge.model.MobileChargeItemModel;
import com.valvifen.wallet.consume.mobilecharge.request.ChargeListListener;
import com.valvifen.wallet.consume.mobilecharge.request.ChargeListLoader;
import com.valvifen.wallet.view.RefreshViewFooter;
import com.valvifen.wallet.view.RefreshViewHeader;
import com.valvifen.wallet.view.StateViewLayout;
import com.garvotor.framework.http.RequestParams;
import com.garvotor.framework.ui.DialogListener;
import com.garvotor.framework.ui.view.OnLoadMoreListener;
import com.garvotor.framework.ui.view.OnRefreshListener;
import com.garvotor.framework.ui.view.RefreshListView;
import com.garvotor.framework.ui.view.RefreshViewLayout;

/**
 * 历史充值记录的列表界面。
 */
public class MobileChargeListFragment extends BaseFragment {

    StateViewLayout stateView;
    RefreshViewLayout refreshView;
    private RefreshListView listView;

    /**
     * This default applies only when no bundle exists. A bundle without a "url" key sets url to
     * null, because Bundle.getString returns null for a missing key.
     */
    String url = "https://content.wallet.example/mobileRecharge/query";
    String detailUrl;
    ChargeListAdapter adapter;
    ChargeListLoader loader;

    private ChargeListListener loadCallback = new ListLoadStateListener(this);
    DialogListener itemClickListener = new ListRetryClickListener(this);

    private void restoreArguments(Bundle arguments) {
        if (arguments != null) {
            url = arguments.getString("url");
            detailUrl = arguments.getString("detail_url");
        }
    }

    @Override
    protected final void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // The saved state wins over the launch arguments, so a recreated list keeps its url and
        // detail url.
        if (savedInstanceState != null) {
            restoreArguments(savedInstanceState);
        } else {
            restoreArguments(getArguments());
        }

        setContentLayout(WalletLayoutIds.qp_wallet_mobile_charge_list_fragment);
        setTitle("充值记录");
        // The red-pack list url overrides the title set just above.
        if ("https://content.wallet.example/redPack/list".equals(url)) {
            setTitle("红包记录");
        }

        stateView = (StateViewLayout) findView(WalletIds.state_view);
        refreshView = (RefreshViewLayout) findView(WalletIds.refresh_view);

        // Both listeners are field initializers, so they are already non-null when initView runs.
        refreshView.setPullRefresh(refreshHeaderListener, new RefreshViewHeader(getActivity()));
        refreshView.setScrollRefresh(refreshFooterListener, new RefreshViewFooter(getActivity()));

        listView = (RefreshListView) refreshView.getContentView(RefreshListView.class);
        listView.setVerticalScrollBarEnabled(false);
        stateView.showLoading();

        adapter = new ChargeListAdapter(this, getActivity());
        // The loader takes the url resolved above, so the arguments must be restored before this
        // line.
        loader = new ChargeListLoader(this, loadCallback, url);
        listView.setAdapter(adapter);
        // The first page is requested right away, and the state view stays in loading until
        // loadCallback reports.
        loader.reload();
    }

    private OnRefreshListener refreshHeaderListener = new ListRefreshListener(this);

    private OnLoadMoreListener refreshFooterListener = new ListLoadMoreListener(this);

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("url", url);
        outState.putString("detail_url", detailUrl);
        super.onSaveInstanceState(outState);
    }

    /**
     * -1 means no item is pending. Nothing in this class sets another value.
     */
    int pendingPosition = -1;

    @Override
    public void onResume() {
        super.onResume();

        if (pendingPosition != -1) {
            MobileChargeItemModel itemModel = adapter.getItemModel(pendingPosition);
            if ("https://content.wallet.example/redPack/list".equals(url) && "0.00".equals(itemModel.salePrice)) {
                // The province field is read as a page number and the next page is requested. For
                // example, "2" sends p=3 with c=1.
                int parseInt = Integer.valueOf(itemModel.province);
                int i = parseInt + 1; // 手动+1页
                RequestParams params = new RequestParams();
                params.addParam("c", "1");
                params.addParam("p", i + "");
                new SignedHttpRequest(this, ConsumeConstants.TYPE_2).post(url, params, new ChargeListQueryCallback(
                        this));
            }
        }
    }

}
