/*
 * Base for the charge result screen. initView reads the app id, order id and url from the saved
 * state or the launch arguments, looks up the result views and gives the finish button its default
 * listener. onActivityCreated then passes the url to the subclass's loadResult. Subclasses fill
 * the screen through showDetailItems and showError. They choose what the finish button does by
 * calling unregisterResultReceiver (retry listener) or initOverlay (back listener); whichever runs
 * last wins. The three bundle keys are shared by buildArguments, loadArguments and
 * onSaveInstanceState, so a renamed key must change in all three.
 */
package com.valvifen.wallet.consume.mobilecharge;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.WalletLayoutIds;
import com.valvifen.wallet.common.QPWalletStringPair;
import com.valvifen.wallet.view.LabelTextView;
import com.valvifen.wallet.view.StateViewLayout;

import java.util.List;

/**
 * 充值结果页
 */
public abstract class BaseChargeResultFragment extends BaseFragment {

    protected String appId;

    protected String orderId;

    protected String url;

    protected StateViewLayout stateView;

    protected ImageView resultIcon;

    protected TextView resultText;

    protected TextView resultHint;

    protected LinearLayout detailLayout;

    protected LabelTextView payAmountView;
    protected LinearLayout otherDetailLayout;

    protected View finishButton;

    /**
     * The keys written here are the ones loadArguments reads back, so this bundle is what a
     * launcher passes as the fragment arguments.
     */
    public static Bundle buildArguments(String appId, String orderId, String url) {
        Bundle args = new Bundle();
        args.putString("key.app.id", appId);
        args.putString("key.order.id", orderId);
        args.putString("url", url);
        return args;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // The saved state is checked first, so a recreated fragment takes the values stored by
        // onSaveInstanceState instead of the launch arguments.
        if (savedInstanceState != null) {
            loadArguments(savedInstanceState);
        } else {
            loadArguments(getArguments());
        }

        setContentLayout(WalletLayoutIds.qp_wallet_mobile_charge_result_fragment);
        setTitle("充值结果");

        stateView = (StateViewLayout) findView(WalletIds.state_view);
        resultIcon = (ImageView) findView(WalletIds.iv_result);
        resultText = (TextView) findView(WalletIds.tv_result);
        resultHint = (TextView) findView(WalletIds.tv_result_hint);

        detailLayout = (LinearLayout) findView(WalletIds.ll_detail);
        payAmountView = (LabelTextView) findView(WalletIds.ltv_pay_amount);
        otherDetailLayout = (LinearLayout) findView(WalletIds.ll_other_detail);

        finishButton = findView(WalletIds.btn_finish);

        // This must come after finishButton is looked up, because it sets the button's listener.
        // Subclass overrides of this method also run here, once the views exist.
        unregisterResultReceiver();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The request starts only once the activity exists and initView has bound the views. The
        // url is null when neither bundle held one.
        loadResult(url);
    }

    /**
     * A null bundle leaves all three fields as they were, which is null on a fresh instance.
     */
    private void loadArguments(Bundle arguments) {
        if (arguments != null) {
            appId = arguments.getString("key.app.id");
            orderId = arguments.getString("key.order.id");
            url = arguments.getString("url");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("key.app.id", appId);
        outState.putString("key.order.id", orderId);
        outState.putString("url", url);
        super.onSaveInstanceState(outState);
    }

    protected abstract void loadResult(String url);

    protected abstract void isSheetShowing();

    /**
     * The first pair always fills payAmountView, and each later pair gets one inflated row. For
     * example, three items put item 0 in the pay amount and items 1 and 2 in child rows 0 and 1.
     * This relies on each inflate appending exactly one LabelTextView, so child i-1 belongs to
     * item i. Clearing the rows first keeps repeated calls from stacking duplicates.
     */
    protected final void showDetailItems(List /* QPWalletStringPair */items) {
        if (items != null && !items.isEmpty()) {
            detailLayout.setVisibility(View.VISIBLE);

            QPWalletStringPair pair = (QPWalletStringPair) items.get(0);
            payAmountView.setLabel(pair.key);
            payAmountView.setText(pair.value);

            otherDetailLayout.removeAllViews();
            int size = items.size();
            for (int i = 1; i < size; i++) {
                View.inflate(getActivity(), WalletLayoutIds.qp_wallet_mobile_charge_detail_item, otherDetailLayout);

                LabelTextView ltv = (LabelTextView) otherDetailLayout.getChildAt(i - 1);
                QPWalletStringPair item = (QPWalletStringPair) items.get(i);
                ltv.setLabel(item.key);
                ltv.setText(item.value);
                // Only the row whose key matches this literal gets the long-click listener, which
                // is given its text view.
                if ("交易单号".equals(item.key)) {
                    TextView textView = ltv.getTextView();
                    textView.setOnLongClickListener(new OrderNumberLongClickListener(this, textView));
                }
            }
        } else {
            // A null or empty list hides the whole detail block, including the pay amount row.
            detailLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The error state's action button is wired to a ResultActionClickListener bound to this
     * fragment.
     */
    protected final void showError(CharSequence message) {
        stateView.showError(new ResultActionClickListener(this), message);
    }

    protected final void unregisterResultReceiver() {
        // This replaces any earlier listener, so it undoes a previous initOverlay call.
        finishButton.setOnClickListener(new ResultRetryClickListener(this));
    }

    protected final void initOverlay() {
        // This replaces the retry listener set by unregisterResultReceiver with a back listener.
        finishButton.setOnClickListener(new ResultBackClickListener(this));
    }
}
