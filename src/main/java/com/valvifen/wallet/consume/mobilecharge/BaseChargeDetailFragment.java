/*
 * Abstract fragment that renders a mobile-charge detail screen. initView reads arguments from the
 * saved state when there is one, otherwise from the fragment arguments, then sets the layout and
 * title and binds the views. Subclasses supply parseArguments and initOverlay; initOverlay runs
 * once the activity is created. bindDetail fills the screen from a model's key/value pairs: the
 * first pair goes into the pay-amount label and the rest become inflated rows below it.
 * showErrorMessage switches the state view to an error display.
 */
package com.valvifen.wallet.consume.mobilecharge;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.ColorRes;
import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.WalletLayoutIds;
import com.valvifen.wallet.WalletStringIds;
import com.valvifen.wallet.common.QPWalletStringPair;
import com.valvifen.wallet.consume.mobilecharge.model.MobileChargeDetailModel;
import com.valvifen.wallet.view.LabelTextView;
import com.valvifen.wallet.view.StateViewLayout;

public abstract class BaseChargeDetailFragment extends BaseFragment {

    protected LinearLayout detailLayout;
    protected LabelTextView payAmountView;
    protected LinearLayout otherDetailLayout;
    protected TextView hintView;
    protected StateViewLayout stateView;

    @Override
    protected final void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (savedInstanceState != null) {
            parseArguments(savedInstanceState);
        } else {
            parseArguments(getArguments());
        }
        setContentLayout(WalletLayoutIds.qp_wallet_mobile_charge_detail_fragment);
        setTitle("充值详情");
        // This call binds the view fields and styles the hint, so it must follow setContentLayout.
        unregisterResultReceiver();
    }

    protected abstract void parseArguments(Bundle b);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initOverlay();
    }

    protected abstract void initOverlay();

    /**
     * 初始化视图，并将联系提示中的邮箱部分标蓝、设为可点击
     */
    protected void unregisterResultReceiver() {
        stateView = (StateViewLayout) findView(WalletIds.state_view);
        detailLayout = (LinearLayout) findView(WalletIds.ll_detail);
        payAmountView = (LabelTextView) findView(WalletIds.ltv_pay_amount);
        otherDetailLayout = (LinearLayout) findView(WalletIds.ll_other_detail);
        hintView = (TextView) findView(WalletIds.tv_hint);
        String hintString = getString(WalletStringIds.qp_wallet_contact_us_hint);
        String emailString = getString(WalletStringIds.qp_wallet_contact_us_email);
        SpannableString hintSpannable = new SpannableString(hintString);
        int color = getResources().getColor(ColorRes.qp_wallet_font_blue);
        // Assumes the hint text ends with the email text. For example, a 20-character hint ending
        // in a 12-character email gets indices 8 to 20 coloured blue.
        int emailIndex = hintString.length() - emailString.length();
        hintSpannable.setSpan(new ForegroundColorSpan(color), emailIndex, hintString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hintView.setText(hintSpannable);
        // The whole hint view is clickable, not just the blue span, and the listener receives the
        // email string.
        hintView.setOnClickListener(new FeedbackMailClickListener(this, emailString));
    }

    protected final void bindDetail(MobileChargeDetailModel data) {
        // A null model, a null list or an empty list hides the whole detail section.
        if (data == null || data.detailList == null || data.detailList.isEmpty()) {
            detailLayout.setVisibility(View.GONE);
            return;
        }
        detailLayout.setVisibility(View.VISIBLE);
        QPWalletStringPair firstItem = (QPWalletStringPair) data.detailList.get(0);
        payAmountView.setLabel(firstItem.key);
        payAmountView.setText(firstItem.value);
        // Clearing first keeps repeated binds from appending duplicate rows, which would also
        // shift the getChildAt indexes below.
        otherDetailLayout.removeAllViews();
        for (int i = 1, n = data.detailList.size(); i < n; i++) {
            View.inflate(getActivity(), WalletLayoutIds.qp_wallet_mobile_charge_detail_item, otherDetailLayout);
            // inflate appends each row as the last child, so list item i sits at child i - 1. With
            // 4 pairs, items 1 to 3 map to children 0 to 2.
            LabelTextView ltv = (LabelTextView) otherDetailLayout.getChildAt(i - 1);
            QPWalletStringPair item = (QPWalletStringPair) data.detailList.get(i);
            ltv.setLabel(item.key);
            ltv.setText(item.value);
            if ("交易单号".equals(item.key)) {
                TextView textView = ltv.getTextView();
                textView.setOnLongClickListener(new TradeNumberLongClickListener(this, textView));
            }
            // The red-packet status row turns blue and clickable only when redpackShow is exactly
            // "Y".
            if ("红包状态".equals(item.key) && "Y".equals(data.redpackShow)) {
                TextView textView = ltv.getTextView();
                textView.setTextColor(getResources().getColor(ColorRes.qp_wallet_font_blue));
                textView.setOnClickListener(new DetailFirstClickListener(this));
            }
        }
    }

    protected void isSheetShowing() {

    }

    /**
     * stateView is set during initView, so this must not be called before then.
     */
    protected final void showErrorMessage(CharSequence errorMessage) {
        stateView.showError(new DetailSecondClickListener(this), errorMessage);
    }

}
