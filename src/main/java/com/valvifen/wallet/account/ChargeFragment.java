/*
 * Shows the charge screen: an amount field fed by the secure keyboard, an optional hint line, and
 * a submit button whose ChargeSubmitListener requests a charge order. When the order arrives,
 * ChargeRequestCallback registers payResultReceiver for that order before payment starts. The
 * receiver closes this screen after a successful payment, and onDestroy unregisters it so it does
 * not outlive the fragment. startChargeWithResult offers the same order request to other
 * fragments, reporting through PayRequestCallback instead of this screen.
 */
package com.valvifen.wallet.account;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.WalletLayoutIds;
import com.valvifen.wallet.WalletStringIds;
import com.valvifen.wallet.account.request.ChargeRequest;
import com.valvifen.wallet.pay.request.ResultListener;
import com.valvifen.wallet.view.AmountEditText;
import com.valvifen.wallet.view.InputFieldType;
import com.valvifen.wallet.view.SafeKeyboardView;

public class ChargeFragment extends BaseFragment {

    AmountEditText amountEditText;
    private TextView hintView;
    private SafeKeyboardView keyboardView;
    /**
     * There is one receiver instance per fragment, so unregistering always targets the instance
     * that was registered.
     */
    final PayResultReceiver payResultReceiver = new PayResultReceiver(this, (byte) 0);

    /**
     * These keys must match the ones read back in initView.
     */
    public static Bundle createArguments(String hintText, String hintColor) {
        Bundle extras = new Bundle();
        extras.putString("charge_text", hintText);
        extras.putString("charge_color", hintColor);
        return extras;
    }

    @Override
    protected final void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        setContentLayout(WalletLayoutIds.qp_wallet_charge_activity);
        setTitleRes(WalletStringIds.qp_wallet_charge);
        hintView = (TextView) findView(WalletIds.tv_charge_hint);
        String text = getArguments().getString("charge_text");
        String color = getArguments().getString("charge_color");
        if (!TextUtils.isEmpty(text)) {
            // Visibility and text are set before the color is parsed, so an unparseable color
            // string only leaves the default text color. Color.parseColor throws for such input
            // and the catch swallows it.
            try {
                hintView.setVisibility(View.VISIBLE);
                hintView.setText(text);
                if (!TextUtils.isEmpty(color)) {
                    hintView.setTextColor(Color.parseColor(color));
                }
            } catch (Exception e) {
            }
        }

        amountEditText = (AmountEditText) findView(WalletIds.aet_amount);
        amountEditText.setupEditText(getActivity());
        amountEditText.setLabel(WalletStringIds.qp_wallet_amount_hint);
        amountEditText.setHint("请输入金额");
        keyboardView = (SafeKeyboardView) findView(WalletIds.keyboard_view);
        // The secure keyboard writes into the amount field's inner EditText, configured with the
        // amount input type.
        keyboardView.bindInput(amountEditText.getEditText(), InputFieldType.TYPE_AMOUNT);

        findView(WalletIds.btn_charge).setOnClickListener(new ChargeSubmitListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterResultReceiver();
    }

    /**
     * Android throws IllegalArgumentException when unregistering a receiver that is not
     * registered. Catching it lets this run both before re-registering and on destroy, whatever
     * the current state.
     */
    final void unregisterResultReceiver() {
        try {
            getActivity().unregisterReceiver(payResultReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * keepOpen decides whether the calling fragment is finished as soon as the order request
     * returns; see PayRequestCallback.
     */
    public static void startChargeWithResult(BaseFragment fragment, String amount,
            boolean keepOpen, String type, int payType, ResultListener listener) {
        ChargeRequest.requestCharge(fragment, amount, type,
                new PayRequestCallback(keepOpen, fragment, listener, payType));
    }
}
