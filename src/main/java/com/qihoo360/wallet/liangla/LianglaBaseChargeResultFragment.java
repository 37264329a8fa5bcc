/*
 * Base screen for showing the result of a charge: it restores token, secKey and amount from the
 * saved state or the launch arguments, builds a TradeResultQuery from them, binds the result
 * layout's views and then hands off to the subclass's startQuery. onSaveInstanceState writes the
 * three values back under the same keys that readArguments reads, so the query can be rebuilt
 * after the fragment is recreated.
 */
package com.qihoo360.wallet.liangla;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.R;
import com.valvifen.wallet.view.LabelTextView;
import com.garvotor.framework.Logger;

/**
 * 充值结果显示
 */
public abstract class LianglaBaseChargeResultFragment extends BaseFragment {
    private static final String TAG = LianglaBaseChargeResultFragment.class.getName();

    /**
     * Credentials and amount for the query; readArguments is the only place that sets them, and
     * each stays null if its key is missing from the bundle.
     */
    protected String token;
    protected String secKey;
    protected String amount;

    protected TradeStateView stateView;

    protected ImageView resultIcon;
    /** 结果文字 */
    protected TextView resultText;
    /** 结果提示文字 */
    protected TextView resultHint;

    protected LinearLayout detailLayout;
    protected LabelTextView payAmountView;
    protected LinearLayout otherDetailLayout;

    protected View finishButton;

    protected TradeResultQuery resultQuery;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // A saved state takes precedence over the arguments, so a recreated fragment uses the
        // values it saved rather than the original launch bundle.
        if (savedInstanceState != null) {
            readArguments(savedInstanceState);
        } else {
            readArguments(getArguments());
        }

        // Built before any view is bound but started only later through startQuery, so it is
        // created with the values just read.
        resultQuery = new TradeResultQuery(this, token, secKey);

        setContentLayout(R.layout.liangla_charge_result_fragment);

        setRightTextButton("明细", new DetailClickListener(this));

        setTitle("充值结果");

        stateView = (TradeStateView) findView(R.id.state_view);

        resultIcon = (ImageView) findView(R.id.iv_result);
        resultText = (TextView) findView(R.id.tv_result);
        resultHint = (TextView) findView(R.id.tv_result_hint);

        detailLayout = (LinearLayout) findView(R.id.ll_detail);
        payAmountView = (LabelTextView) findView(R.id.ltv_pay_amount);
        otherDetailLayout = (LinearLayout) findView(R.id.ll_other_detail);

        finishButton = findView(R.id.btn_finish);

        bindFinishButton();

        // Must run last, because subclasses use stateView and the result views here, and those are
        // null until the findView calls above.
        startQuery();
        Logger.debug(TAG, amount);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    
    /**
     * A null bundle leaves the fields unchanged.
     */
    private void readArguments(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            token = savedInstanceState.getString("key.token");
            secKey = savedInstanceState.getString("key.seckey");
            amount = savedInstanceState.getString("key.amount");
            Logger.debug(TAG, amount);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("key.token", token);
        outState.putString("key.seckey", secKey);
        outState.putString("key.amount", amount);

        super.onSaveInstanceState(outState);
    }

    final protected void bindFinishButton() {
        finishButton.setOnClickListener(new FinishClickListener(
                LianglaBaseChargeResultFragment.this));
    }

    abstract protected void startQuery();
}
