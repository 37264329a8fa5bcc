/*
 * Shows the outcome of a finished withdrawal from a WithdrawRecord passed in the arguments.
 * buildArguments stores the record under the key that initView reads back. initView then shows the
 * amount, an optional description and an optional finish time, draws the status icon and wires the
 * result button. Without arguments or a record, only the icon and the button are set up.
 */
package com.valvifen.wallet.withdraw;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.ColorRes;
import com.valvifen.wallet.DimenRes;
import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.WalletLayoutIds;
import com.valvifen.wallet.WalletStringIds;
import com.valvifen.wallet.util.AmountFormatter;
import com.valvifen.wallet.util.DrawableUtil;
import com.valvifen.wallet.withdraw.model.WithdrawRecord;

public class WithdrawResultFragment extends BaseFragment {

    /**
     * Callers must open this fragment with these arguments; any other bundle leaves result null
     * and skips the record views.
     */
    public static Bundle buildArguments(WithdrawRecord result) {
        Bundle args = new Bundle();
        args.putSerializable("result", result);
        return args;
    }

    @Override
    protected final void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        setContentLayout(WalletLayoutIds.qp_wallet_withdraw_result_activity);
        setTitleRes(WalletStringIds.qp_wallet_withdraw);

        WithdrawRecord result = null;
        Bundle args = getArguments();
        if(args != null) {
            result = (WithdrawRecord) args.getSerializable("result");
        }
        
        if(result != null) {
            TextView amountView = (TextView) findView(WalletIds.tv_withdraw_result_amount);
            amountView.setText(AmountFormatter.format(result.amount) + "元");

            // An empty description hides the whole description row, not just its text.
            if(TextUtils.isEmpty(result.depositDesc)) {
                findView(WalletIds.ll_withdraw_result_desc).setVisibility(View.GONE);
            } else {
                TextView descView = (TextView) findView(WalletIds.tv_withdraw_result_desc);
                descView.setText(result.depositDesc);
            }

            if(TextUtils.isEmpty(result.finishTime)) {
                findView(WalletIds.tv_withdraw_result_time_first).setVisibility(View.GONE);
            } else {
                String finishTime = result.finishTime;
                String keyWords = result.finishTime;
                
                // keyWords is the same string, so indexOf returns 0 and the span covers all of it;
                // for example, a 16-character time gets the span 0 to 16.
                int startPos = finishTime.indexOf(keyWords);
                int endPos = startPos + keyWords.length();
                
                SpannableStringBuilder builder = new SpannableStringBuilder(finishTime);
                builder.setSpan(new ForegroundColorSpan(Color.rgb(229, 46, 39)), startPos, endPos, 
                                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                TextView timeViewFirst = (TextView) findView(WalletIds.tv_withdraw_result_time_first);
                timeViewFirst.setText(builder);
            }
        }
        
        View statusView = findView(WalletIds.v_withdraw_result);
        int w = getResources().getDimensionPixelSize(DimenRes.qp_wallet_trade_status_width);
        int h = getResources().getDimensionPixelSize(DimenRes.qp_wallet_trade_status_height);
        // r is a tenth of the width using integer division; for example, a width of 205 px gives
        // 20.
        int r = w / 10;
        int c = getResources().getColor(ColorRes.qp_wallet_theme);
        statusView.setBackgroundDrawable(DrawableUtil.createSuccessIcon(w, h, r, c));
        
        View queryBtn = findView(WalletIds.btn_withdraw_result);
        queryBtn.setOnClickListener(new ResultClickListener(this));
    }
}
