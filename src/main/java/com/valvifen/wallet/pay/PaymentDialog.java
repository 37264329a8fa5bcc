/*
 * Builds a bottom-sheet payment-method chooser for a QPWalletPayFragment as a scrolling vertical
 * list, all in the constructor. The list can hold a wallet balance row, one row per bound bank
 * card and an add-card row. Each row has its own listener, which reads and writes the fragment's
 * state, such as balanceMix. The title shows the pay amount, or the balance-plus-card total while
 * the balance checkbox is ticked. The fragment's orderToken and orderModel must be loaded before
 * construction.
 */
package com.valvifen.wallet.pay;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valvifen.wallet.DrawableRes;
import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.WalletLayoutIds;
import com.valvifen.wallet.account.model.BankCard;
import com.valvifen.wallet.pay.form.PaymentItemView;
import com.valvifen.wallet.util.AmountFormatter;
import com.valvifen.wallet.util.DrawableUtil;
import com.valvifen.wallet.view.DialogView;
import com.garvotor.framework.util.Utils;

import java.text.DecimalFormat;

/**
 * 支付选择框
 */
final class PaymentDialog extends DialogView {
    private ScrollView scrollView;
    private LinearLayout container;
    /**
     * Shared with every listener, which reach the order and its flags through it.
     */
    final QPWalletPayFragment fragment;

    public PaymentDialog(final QPWalletPayFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
        setDialogGravity(2);
        setShowBackButton(true);
        setBackIcon(DrawableRes.qp_wallet_btn_delete);
        setShowDividerLine(true);
        // The back action leads to the give-up confirmation through PayMethodBackListener.
        setOnBackListener(new PayMethodBackListener(this));

        // 取消按钮
        setCancelButton(null, null);
        // Needs fragment.orderModel loaded, because it reads payAmount for the title.
        updateButtons();
        // 订单内容
        scrollView = new ScrollView(fragment.getActivity());
        container = new LinearLayout(fragment.getActivity());
        container.setOrientation(LinearLayout.VERTICAL);
        // 判断是否显示余额
        if (fragment.orderToken.type == 0) {
            // Scales the stored balance down by 100 so it can be compared with payAmount; for
            // example, 12345 becomes 123.45.
            float acountBalance = fragment.orderModel.mpackPay.balance / 100.0f;
            // parseFloat throws NumberFormatException when payAmount is not numeric.
            float orderAmount = Float.parseFloat(fragment.orderModel.payAmount);
            // No balance row is shown in quick pay or when the balance is zero.
            if (!fragment.quickPay && acountBalance != 0.0f) {
                // 显示我的余额
                View baView = LayoutInflater.from(fragment.getActivity()).inflate(
                        WalletLayoutIds.qp_wallet_dialog_balance, container, false);
                container.addView(baView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        Utils.dip2px(fragment.getActivity(), 50.0f)));
                RelativeLayout balanceLayout = (RelativeLayout) baView.findViewById(WalletIds.rl_mg_paydialog_balance);
                TextView canBalance = (TextView) baView.findViewById(WalletIds.tv_mg_paydialog_can_balance);
                CheckBox balanceCheck = (CheckBox) baView.findViewById(WalletIds.cb_mg_paydialog_balance_check);
                // When the balance is below the order amount, the checkbox lets the user mix
                // balance with a card and starts unchecked. For example, a stored 5000 gives
                // 50.00, which is less than an order of 80.00, so this branch runs.
                if (orderAmount > acountBalance) {
                    balanceCheck.setBackgroundDrawable(DrawableUtil.getCheckBoxDrawable(fragment.getActivity()));

                    // Reset on each construction so an earlier choice does not carry over.
                    fragment.balanceMix = false;
                    // 设置默认不选中
                    balanceCheck.setChecked(fragment.balanceMix);
                    balanceCheck.setOnCheckedChangeListener(new BalanceCheckListener(this));
                } else {
                    // 设置背景图片
                    balanceCheck.setBackgroundResource(DrawableRes.qp_wallet_img_arrow_bankcard);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) balanceCheck.getLayoutParams();
                    if (null != params) {
                        params.width = Utils.dip2px(getContext(), 12);
                        params.height = Utils.dip2px(getContext(), 20);
                        params.rightMargin = Utils.dip2px(getContext(), 10);
                        balanceCheck.setLayoutParams(params);
                    }
                    balanceLayout.setOnClickListener(new BalanceClickListener(this));
                }
                // The text formats the raw stored balance, not the scaled float.
                canBalance.setText("" + AmountFormatter.format(fragment.orderModel.mpackPay.balance) + "");
                balanceLayout.setVisibility(View.VISIBLE);
            }
        }
        // 添加银行卡
        if (fragment.orderModel.bankCardPay != null && fragment.orderModel.bankCardPay.list != null) {
            View bandcardHintView = LayoutInflater.from(fragment.getActivity()).inflate(
                    WalletLayoutIds.qp_wallet_dialog_bandcard_hint, container, false);
            container.addView(bandcardHintView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    Utils.dip2px(fragment.getActivity(), 50.0f)));
            for (BankCard card : fragment.orderModel.bankCardPay.list) {
                PaymentItemView itemView = new PaymentItemView(fragment.getActivity());
                itemView.bindCard(card);
                // Rows that pass this check get wrap-content height instead of the fixed 50 dp;
                // waitVerify must be non-null for the check to run.
                if (card.waitVerify.equals("") && !TextUtils.isEmpty(card.waitVerifyIdNo4)) {
                    // 这里表示要填身份证 后4位
                    container.addView(itemView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                } else {
                    container.addView(itemView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            Utils.dip2px(fragment.getActivity(), 50.0f)));
                }
                // Each row's listener is bound to its own card.
                itemView.setOnClickListener(new BankCardClickListener(this, card));
                itemView.setTag(card);
            }
        }
        // 添加银行卡
        View addBankCardView = LayoutInflater.from(fragment.getActivity()).inflate(
                WalletLayoutIds.qp_wallet_dialog_add_band_card, container, false);
        container.addView(addBankCardView);
        addBankCardView.setOnClickListener(new AddBankCardClickListener(this));
        // These params are applied to the scroll view so it fills the dialog's content area.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        scrollView.addView(container);
        setContent(scrollView, params);
    }

    /**
     * Resets the title to the plain pay amount; BalanceCheckListener calls it when the checkbox is
     * cleared.
     */
    public final void updateButtons() {
        setTitle("" + fragment.orderModel.payAmount + "");
    }

    // 计算余额加上银行卡的需要支付的总金额
    public final void setTotalTitle() {
        // The total is formatted with two decimals; for example, 80.5 shows as 80.50.
        setTitle("" + new DecimalFormat("0.00").format(fragment.orderModel.getTotalAmount()) + "");
    }

    final void show() {
        setVisibility(View.VISIBLE);
        startShow();
    }

    final void hide() {
        setVisibility(View.GONE);
    }

    /**
     * Only visibility counts here, because this dialog has no inner view to step back from.
     */
    final boolean canGoBack() {
        return getVisibility() == View.VISIBLE;
    }

    /** Same as the dialog's own back button. */
    final void goBack() {
        clickBackButton();
    }
}
