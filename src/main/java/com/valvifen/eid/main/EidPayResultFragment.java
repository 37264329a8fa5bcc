/*
 * Shows the outcome of a payment from the "paydata" argument. An empty or missing value finishes
 * the screen. With an "orderdate" entry only a success line and the amount are shown. Otherwise
 * the JSON result fills a detail layout. The title, the button listener and the drawn success icon
 * are set up after the branch in every case.
 */
package com.valvifen.eid.main;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.valvifen.eid.base.QPEidBaseFragment;
import com.valvifen.wallet.R;
import com.valvifen.wallet.util.DrawableUtil;
import com.valvifen.wallet.view.TitleBarLayout;
import com.garvotor.framework.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class EidPayResultFragment extends QPEidBaseFragment {

    @Override
    protected final void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        Bundle arguments = getArguments();
        // Missing arguments are treated the same as empty paydata.
        String resultData = arguments != null ? arguments.getString("paydata") : null;
        if (TextUtils.isEmpty(resultData)) {
            Logger.error("EidPayResultActivity", "paydata is null");
            dismissAndFinish();
        } else if (arguments.containsKey("orderdate")) {
            // The amount is in hundredths of the unit and is divided as a float, e.g. 1250 is
            // shown as "12.5" followed by the unit; 1200 shows as "12.0".
            int amount = arguments.getInt("orderdate");
            setContentLayout(R.layout.qp_wallet_trade_result_fragment);
            String resultTitle = getString(R.string.qp_wallet_pay_result);
            ((TextView) findView(R.id.tv_trade_result)).setText(resultTitle);
            ((TextView) findView(R.id.tv_trade_amount_label)).setText("支付金额");
            ((TextView) findView(R.id.tv_trade_result_amount)).setText(new StringBuilder(String.valueOf(((float) amount) / 100.0f)).append("元").toString());
        } else {
            setContentLayout(R.layout.eid_pay_result_activity);
            TextView resultText = (TextView) findView(R.id.tv_pay_result);
            TextView orderText = (TextView) findView(R.id.tv_order_name);
            TextView priceText = (TextView) findView(R.id.tv_eid_trade_amount);
            TextView orderIdText = (TextView) findView(R.id.tv_trade_no);
            TextView timeText = (TextView) findView(R.id.tv_trade_time);
            TextView methodText = (TextView) findView(R.id.tv_payment_mode);
            TextView statusText = (TextView) findView(R.id.tv_payment_status);
            // Any missing key throws and stops the filling, so the remaining views keep their
            // layout text; the exception is swallowed.
            try {
                JSONObject json = new JSONObject(resultData);
                // pay_status fills both the headline and the status row.
                String status = json.getString("pay_status");
                resultText.setText(status);
                orderText.setText(json.getString("trade_name"));
                priceText.setText(json.getString("pay_amount"));
                orderIdText.setText(json.getString("trade_code"));
                timeText.setText(json.getString("trans_time"));
                methodText.setText(json.getString("pay_type"));
                statusText.setText(status);
            } catch (JSONException e) {
            }
        }
        ((TitleBarLayout) findView(R.id.titlebar)).setTitle(getString(R.string.qp_wallet_pay_result_title));
        findView(R.id.btn_pay_result).setOnClickListener(new PayResultClickListener(this));
        Resources res = getResources();
        // The icon is sized from dimension resources, with a tenth of the width as the third
        // argument and the theme color; it is skipped when no resources are available.
        if (res != null) {
            int width = res.getDimensionPixelSize(R.dimen.qp_wallet_trade_status_width);
            int height = res.getDimensionPixelSize(R.dimen.qp_wallet_trade_status_height);
            findView(R.id.v_pay_result).setBackgroundDrawable(DrawableUtil.createSuccessIcon(width, height, width / 10, res.getColor(R.color.qp_wallet_theme)));
        }
    }
}
