/*
 * Shows a finished trade. The title, status text and amount label come from the "paytype"
 * argument: type 2 uses the charge strings and anything else uses the pay strings. A success icon
 * is drawn as the status view's background, and the order amount is shown in yuan when orderModel
 * exists. The back key reports state 100 with code "0".
 */
package com.valvifen.wallet.pay;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.valvifen.wallet.ColorRes;
import com.valvifen.wallet.DimenRes;
import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.WalletLayoutIds;
import com.valvifen.wallet.WalletStringIds;
import com.valvifen.wallet.util.DrawableUtil;

/**
 * 交易结果界面
 */
public class TradeResultFragment extends TradeStepFragment {

    @Override
    public final void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        final Bundle args = getArguments();
        // Missing arguments or a missing key give 0, which selects the pay strings.
        int type = args != null ? args.getInt("paytype", 0) : 0;

        int titleResId, msgResId, amountResId;
        if (type == 2) {
            titleResId = WalletStringIds.qp_wallet_charge_result_title;
            msgResId = WalletStringIds.qp_wallet_charge_result;
            amountResId = WalletStringIds.qp_wallet_charge_amount_label;
        } else {
            // 默认支付
            titleResId = WalletStringIds.qp_wallet_pay_result_title;
            msgResId = WalletStringIds.qp_wallet_pay_result;
            amountResId = WalletStringIds.qp_wallet_pay_amount_label;
        }

        setContentLayout(WalletLayoutIds.qp_wallet_trade_result_fragment);
        setTitleRes(titleResId);
        setBackListener(new TitleBackListener(this));
        Resources res = getResources();
        if (res != null) {
            int width = res
                    .getDimensionPixelSize(DimenRes.qp_wallet_trade_status_width);
            int height = res
                    .getDimensionPixelSize(DimenRes.qp_wallet_trade_status_height);
            // The corner radius is a tenth of the width by integer division, so a 205-pixel-wide
            // icon gets a 20-pixel radius.
            int radius = width / 10;
            int color = res.getColor(ColorRes.qp_wallet_theme);
            View view = findView(WalletIds.v_trade_result);
            view.setBackgroundDrawable(DrawableUtil.createSuccessIcon(width, height,
                    radius, color));
        }

        TextView tvLabel = (TextView) findView(WalletIds.tv_trade_amount_label);
        tvLabel.setText(amountResId);
        TextView tvStatus = (TextView) findView(WalletIds.tv_trade_result);
        tvStatus.setText(msgResId);

        // Without an order, the amount view keeps whatever text the layout gives it.
        if (orderModel != null) {
            TextView tvAmount = (TextView) findView(WalletIds.tv_trade_result_amount);
            tvAmount.setText(new StringBuilder()
                    .append(orderModel.amount).append("元").toString());
        }

        findView(WalletIds.btn_pay_result).setOnClickListener(new ResultDoneListener(this));
    }

    @Override
    public final boolean handleKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down event of a press reports the result and consumes the key.
        // Repeats return false and are left to default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            sendPayResult(100, "0", null);
            return true;
        }
        return false;
    }

}
