/*
 * Concrete charge result screen. startQuery puts the state view into loading and, when token,
 * secKey and amount are all present, starts the query with a ResultHandler created in the
 * constructor. showPaySuccess then fills the success views, and launch packs the three values
 * under the keys the base class reads back.
 */
package com.qihoo360.wallet.liangla;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.qihoo.wallet.plugin.HostActivity;
import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.R;

/**
 * 充值结果显示
 */
public class LianglaChargeResultFragment extends LianglaBaseChargeResultFragment {
    public static final String RESULT_TAG = LianglaChargeResultFragment.class.getSimpleName();

    private Handler handler;

    public LianglaChargeResultFragment() {
        handler = new ResultHandler(this);
    }

    @Override
    protected final void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
    }

    @Override
    protected final void startQuery() {
        stateView.showLoading();
        // If any value is missing, the query never starts and the view stays in its loading state
        // behind the toast.
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(secKey)
                || TextUtils.isEmpty(amount)) {
            Toast.makeText(getActivity(), "请求参数异常", Toast.LENGTH_SHORT).show();
        } else {
            resultQuery.start(3, handler);
        }
    }

    static void showPaySuccess(LianglaChargeResultFragment fragment) {
        fragment.stateView.showNormal();
        fragment.resultIcon.setImageResource(R.drawable.qp_wallet_radio_selected_round);
        fragment.resultText.setText(R.string.qp_wallet_pay_success);
        fragment.resultHint.setVisibility(View.GONE);
        // The amount is shown as given with a yuan suffix, so "20" becomes "20元".
        String amountText = String.valueOf(fragment.amount) + "元";
        fragment.payAmountView.setText(amountText);
        fragment.bindFinishButton();
    }

    @Override
    public void onDestroy() {
        // The query is cancelled before the base class teardown runs.
        resultQuery.cancel();
        super.onDestroy();
    }

    public static void launch(BaseFragment from, String token, String secKey, String amount) {
        Bundle args = new Bundle();
        args.putString("key.token", token);
        args.putString("key.seckey", secKey);
        args.putString("key.amount", amount);
        com.valvifen.wallet.PluginLauncher.launchFragmentClass(from, HostActivity.Translucent.class,
        		LianglaChargeResultFragment.class.getName(), args);

    }
}
