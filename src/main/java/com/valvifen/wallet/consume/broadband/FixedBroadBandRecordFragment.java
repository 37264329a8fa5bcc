/*
 * Payment record list page. The RecordLoader owns the records list; RecordListAdapter reads it for
 * each row, and loading results come back through RecordFragmentCallback. Pull-down refresh and
 * the retry button both call reset on the loader. Scrolling to the end goes through
 * RecordLoadMoreCallback, which pages on from the last record.
 */
package com.valvifen.wallet.consume.broadband;

import android.os.Bundle;

import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.WalletLayoutIds;
import com.valvifen.wallet.consume.broadband.api.LoadListener;
import com.valvifen.wallet.consume.broadband.api.RecordLoader;
import com.valvifen.wallet.view.RefreshViewFooter;
import com.valvifen.wallet.view.RefreshViewHeader;
import com.valvifen.wallet.view.StateViewLayout;
import com.garvotor.framework.ui.DialogListener;
import com.garvotor.framework.ui.view.OnLoadMoreListener;
import com.garvotor.framework.ui.view.OnRefreshListener;
import com.garvotor.framework.ui.view.RefreshListView;
import com.garvotor.framework.ui.view.RefreshViewLayout;

/**
 * 固话缴费记录fragment
 *
 */
public class FixedBroadBandRecordFragment extends BaseFragment {

    StateViewLayout mStateView;
    /**
     * Created with the fragment instance so the loader can report results back to this page.
     */
    private LoadListener loadListener = new RecordFragmentCallback(this);
    /**
     * 加载错误的重试按钮的监听器
     */
    DialogListener errorRetryListener = new RecordRetryListener(this);

    RefreshViewLayout mRefreshView;
    private RefreshListView mListView;
    RecordListAdapter mAdapter;

    RecordLoader mRecordLoader;

    /**
     * 下拉刷新
     */
    private OnRefreshListener mhRefreshCallback = new RecordRefreshCallback(this);
    /**
     * 加载更多
     */
    private OnLoadMoreListener mLoadMoreCallback = new RecordLoadMoreCallback(this);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setContentLayout(WalletLayoutIds.qp_wallet_life_service_record_fragment);

        setTitle("缴费记录");

        mStateView = findView(WalletIds.state_view);
        mRefreshView = findView(WalletIds.refresh_view);
        // Header for pull-down refresh and footer for scroll-to-end loading; both are wired before
        // any data loads.
        mRefreshView.setPullRefresh(mhRefreshCallback, new RefreshViewHeader(getActivity()));
        mRefreshView.setScrollRefresh(mLoadMoreCallback, new RefreshViewFooter(getActivity()));
        mListView = (RefreshListView) mRefreshView.getContentView(RefreshListView.class);
        mListView.setVerticalScrollBarEnabled(false);
        // The loading state is visible before the first reset, so the page never shows an empty
        // list while the first load runs.
        mStateView.showLoading();
        // The loader must exist before the adapter is attached, because getCount reads
        // mRecordLoader.records.
        mRecordLoader = new RecordLoader(this, loadListener);
        mAdapter = new RecordListAdapter(this, getActivity());
        mListView.setAdapter(mAdapter);
        // The first load starts only after the adapter is in place, so returned records have a
        // list to appear in.
        mRecordLoader.reset();
    }
}
