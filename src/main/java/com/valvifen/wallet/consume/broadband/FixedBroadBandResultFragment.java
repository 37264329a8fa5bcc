/*
 * Result page for one payment order. The order id arrives in the arguments and is loaded through
 * BroadbandApi.queryOrderDetail, with ResultPayCallback receiving the answer. That callback then
 * uses showMessage for an error state with retry, and showDetails for the label/value rows.
 * reloadOrder lets other classes in the package run the same load again.
 */
package com.valvifen.wallet.consume.broadband;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.WalletLayoutIds;
import com.valvifen.wallet.common.QPWalletStringPair;
import com.valvifen.wallet.consume.broadband.api.BroadbandApi;
import com.valvifen.wallet.view.LabelTextView;
import com.valvifen.wallet.view.StateViewLayout;

import java.util.List;

/**
 * 固话缴费结果页fragment
 *
 */
public class FixedBroadBandResultFragment extends BaseFragment {


    StateViewLayout mStateView;
    private LinearLayout mDetailLayout;
    private LabelTextView mAmountView;
    private LinearLayout mOtherDetailLayout;
    private Button mFinishButton;

    String mOrderId;
    ImageView mIvResult;//结果图片
    TextView mTvResult;//结果
    TextView mTvResultHint;//提示信息


    /**
     * The order id is stored under "key.order.id", the key onActivityCreated reads.
     */
    public static Bundle createArguments(String orderId) {
        final Bundle args = new Bundle();
        args.putString("key.order.id", orderId);
        return args;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setContentLayout(WalletLayoutIds.qp_wallet_life_service_result_fragment);

        mStateView = findView(WalletIds.state_view);
        mIvResult = findView(WalletIds.iv_result);
        mTvResult = findView(WalletIds.tv_result);
        mTvResultHint = findView(WalletIds.tv_result_hint);

        mDetailLayout = findView(WalletIds.ll_detail);
        mAmountView = findView(WalletIds.ltv_pay_amount);
        mOtherDetailLayout = findView(WalletIds.ll_other_detail);

        mFinishButton = findView(WalletIds.btn_finish);
        mFinishButton.setOnClickListener(new ResultBackClickListener(this));
        setTitle("缴费结果");

        mOrderId = getArguments().getString("key.order.id");
        loadOrder(mOrderId);
    }

    /**
     * Static bridge to the private loadOrder, used to run the load again for a given id.
     */
    static void reloadOrder(FixedBroadBandResultFragment fragment, String orderId) {
        fragment.loadOrder(orderId);
    }

    /**
     * Each load first switches the state view to loading, then queries the order;
     * ResultPayCallback receives the answer.
     */
    private void loadOrder(String orderId) {
        // 加载中
        mStateView.showLoading();
        // 加载数据
        BroadbandApi.queryOrderDetail(this, orderId,new ResultPayCallback(this));
    }
    /**
     * 显示结果信息
     *
     * @param message 显示消息
     */
    protected final void showMessage(CharSequence message) {
        // 显示消息
        mStateView.showError(new ResultRetryClickListener(this), message);
    }
    /**
     * Null or empty input hides the whole detail block. Otherwise the first pair fills the amount
     * row, and every later pair gets its own inflated row in mOtherDetailLayout.
     */
    protected final void showDetails(final List<QPWalletStringPair> details) {
        if (details == null || details.isEmpty()) {
            mDetailLayout.setVisibility(View.GONE);
        } else {
            mDetailLayout.setVisibility(View.VISIBLE);
            final QPWalletStringPair amountDetail = details.get(0);
            mAmountView.setLabel(amountDetail.label);
            mAmountView.setText(amountDetail.value);
            // Rows from an earlier call are cleared first, so calling this again does not stack
            // duplicates.
            mOtherDetailLayout.removeAllViews();
            final int count = details.size();
            for (int i = 1; i < count; i++) {
                // Inflating with the container as root appends the new row, so pair i lands at
                // child i - 1. For three pairs, the amount uses pair 0, and children 0 and 1 hold
                // pairs 1 and 2.
                View.inflate(getActivity(), WalletLayoutIds.qp_wallet_mobile_charge_detail_item,
                        mOtherDetailLayout);
                final LabelTextView ltvValue = (LabelTextView) mOtherDetailLayout.getChildAt(i - 1);
                QPWalletStringPair detail = details.get(i);
                ltvValue.setLabel(detail.label);
                ltvValue.setText(detail.value);
            }
        }
    }
}
