/*
 * Lets the user set a payment password by typing it twice. initView wires the input to an
 * InputChangeListener and starts at the set step. handlePasswordInput then acts as a small state
 * machine keyed on firstPassword: null means the first entry is awaited, and non-null means the
 * confirmation is awaited. A strong, matching password is sent either with a bank-card bind
 * request or as a secure-pay request, depending on the bind model in the arguments. The outcome is
 * broadcast through onSetPasswordSuccess or onSetPasswordFailed.
 */
package com.valvifen.wallet.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;
import android.widget.Toast;

import com.valvifen.wallet.ColorRes;
import com.valvifen.wallet.PluginLauncher;
import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.WalletLayoutIds;
import com.valvifen.wallet.WalletStringIds;
import com.valvifen.wallet.account.pwd.SetPayPasswordChildFragment;
import com.valvifen.wallet.bind.model.BindBankCardModel;
import com.valvifen.wallet.bind.request.BindCardRequest;
import com.valvifen.wallet.common.QPWalletStringPair;
import com.valvifen.wallet.common.WalletActions;
import com.valvifen.wallet.common.WalletExtras;
import com.valvifen.wallet.pay.request.SecurePayRequest;
import com.valvifen.wallet.util.AmountFormatter;
import com.valvifen.wallet.util.PasswordHasher;
import com.valvifen.wallet.view.PasswordInputView;
import com.valvifen.wallet.withdraw.WithdrawResultFragment;
import com.valvifen.wallet.withdraw.model.WithdrawRecord;
import com.garvotor.framework.util.Utils;

import java.util.ArrayList;

public class SetPayPasswordFragment extends TradeStepFragment {

    /**
     * These are the step codes for setStep; any value other than STEP_SET_PASSWORD is treated as
     * the confirm step.
     */
    private static final int STEP_SET_PASSWORD = 1;
    private static final int STEP_CONFIRM_PASSWORD = 2;
    /**
     * 支付密码输入框
     */
     PasswordInputView passwordInput;
    private TextView hintView;
    /**
     * Holds the first accepted entry until it is confirmed, and is reset to null whenever the set
     * step restarts.
     */
    String firstPassword;
    /**
     * Only the value 2 changes behaviour: onSetPasswordSuccess then also opens the withdraw result
     * page.
     */
    int stepType = 0;

    /**
     * The key written here is the one handlePasswordInput reads back; the "pair" and "phone"
     * entries it also reads have to be added by the caller.
     */
    public static Bundle createArguments(BindBankCardModel model) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("bind_bankcard_model", model);
        return bundle;
    }

    @Override
    public final void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentLayout(WalletLayoutIds.qp_wallet_set_pay_password_fragment);
        setTitleRes(WalletStringIds.qp_wallet_set_pay_password);
        hintView = (TextView) findView(WalletIds.tv_hint);

        passwordInput = (PasswordInputView) findView(WalletIds.piv_password);
        passwordInput.bindFragment(this);
        AmountFormatter.attach(getActivity(), passwordInput);
        passwordInput.setInputListener(new InputChangeListener(this));
        // Starts in the set step, which clears firstPassword and the input and then clicks the
        // input.
        setStep(STEP_SET_PASSWORD);
    }

    /**
     * Both branches empty the input and click it. Only the set step clears firstPassword, so the
     * confirm step keeps the first entry for comparison.
     */
    public final void setStep(int type) {
        if (type == STEP_SET_PASSWORD) {
            showHint(getActivity(), hintView);
            firstPassword = null;
            passwordInput.setText("");
            passwordInput.performClick();

        } else {
            hintView.setText(WalletStringIds.qp_wallet_set_pay_password_2);
            passwordInput.setText("");
            passwordInput.performClick();
        }
    }

    /**
     * Colours the message from character index 8 to its end. The string must be at least 8
     * characters long or setSpan throws. With SPAN_EXCLUSIVE_INCLUSIVE, text inserted at the end
     * also takes the colour.
     */
    public static void showHint(Context context, TextView hintView) {
        final String msg = context.getString(WalletStringIds.qp_wallet_set_pay_password_1);
        final SpannableStringBuilder span = new SpannableStringBuilder(msg);
        final int threeNumbersEnd = 8;
        final ForegroundColorSpan redSpan = new ForegroundColorSpan(context
                .getResources().getColor(ColorRes.qp_wallet_red));
        span.setSpan(redSpan, threeNumbersEnd, msg.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        hintView.setText(span);
    }

    /**
     * Each call handles one complete entry. Empty input only shows a toast. On a first entry, a
     * weak password restarts the set step and a strong one is kept while the confirm step starts.
     * On the confirmation, a mismatch restarts from the first entry and a match submits. For
     * example, entering a strong value and then a different one clears firstPassword and begins
     * again.
     */
    static void handlePasswordInput(SetPayPasswordFragment fragment) {
        String password = fragment.passwordInput.getPassword();
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(fragment.getActivity(), WalletStringIds.qp_wallet_input_pay_password,
                    Toast.LENGTH_SHORT).show();
        } else if (fragment.firstPassword == null) {
            if (!SetPayPasswordChildFragment.isStrongPassword(password)) {
                fragment.setStep(STEP_SET_PASSWORD);
                Toast.makeText(fragment.getActivity(), WalletStringIds.qp_wallet_password_too_simple,
                        Toast.LENGTH_SHORT).show();
            } else {
                fragment.firstPassword = password;
                fragment.setStep(STEP_CONFIRM_PASSWORD);
            }
        } else if (!TextUtils.equals(fragment.firstPassword, password)) {
            Toast.makeText(fragment.getActivity(), WalletStringIds.qp_wallet_password_not_match,
                    Toast.LENGTH_SHORT).show();
            fragment.setStep(STEP_SET_PASSWORD);
        } else {
            // phone keeps this initial value when there are no arguments, and Bundle.getString
            // makes it null when the arguments lack "phone".
            String phone = "";
            Bundle arguments = fragment.getArguments();
            ArrayList pairs;
            BindBankCardModel bindModel;
            if (arguments != null) {
                bindModel = (BindBankCardModel) arguments.getParcelable("bind_bankcard_model");
                pairs = arguments.getParcelableArrayList("pair");
                phone = arguments.getString("phone");
            } else {
                pairs = null;
                bindModel = null;
            }
            // A missing "pair" list is replaced with a new one, so the password entries can always
            // be added.
            if (pairs == null) {
                pairs = new ArrayList<>();
            }
            // 同时提交加盐摘要与原始摘要
            pairs.add(new QPWalletStringPair("phonepwd", PasswordHasher.hash("SALT_PLACEHOLDER" + password)));
            pairs.add(new QPWalletStringPair("phonepwd_orig", PasswordHasher.hash(password)));
            // Bind types 1 and 2 send the password with the card bind request, marked "set", and
            // show loading until BindResultCallback runs. Every other case, including a missing
            // bind model, goes through SecurePayRequest with the phone.
            if (bindModel != null && (bindModel.bindType == 1 || bindModel.bindType == 2)) {
                pairs.add(new QPWalletStringPair("phonepwd_type", "set"));
                fragment.showLoading();
                BindCardRequest.submit(fragment, 0, pairs, bindModel, "", "",
                        new BindResultCallback(fragment, bindModel));
            } else {
                new SecurePayRequest(fragment, phone).send(pairs, null, null);
            }
        }
    }

    /**
     * Broadcasts success to ACTION_PASSWORD_SET listeners. When stepType is 2, it also opens the
     * withdraw result page for the record and broadcasts ACTION_CLOSE.
     */
    static void onSetPasswordSuccess(SetPayPasswordFragment fragment, WithdrawRecord result) {
        Intent intent = new Intent(WalletActions.ACTION_PASSWORD_SET);
        intent.putExtra(WalletExtras.EXTRA_SUCCESS, true);
        fragment.sendAppBroadcast(intent);
        if (fragment.stepType == 2) {
            Bundle bundle = WithdrawResultFragment.buildArguments(result);
            PluginLauncher.launchFromFragment(fragment, WithdrawResultFragment.class.getName(), bundle);
            fragment.sendAppBroadcast(new Intent(WalletActions.ACTION_CLOSE));
        }
    }

    /**
     * Failure uses the same action with success set to false and the message attached, so one
     * receiver can handle both outcomes.
     */
    static void onSetPasswordFailed(SetPayPasswordFragment fragment, String message) {
        Intent intent = new Intent(WalletActions.ACTION_PASSWORD_SET);
        intent.putExtra(WalletExtras.EXTRA_SUCCESS, false);
        intent.putExtra(WalletExtras.EXTRA_MESSAGE, message);
        fragment.sendAppBroadcast(intent);
    }

    /**
     * Rejects strings that Utils.isRepeatedStr flags, then strings that Utils.isContinuousNum
     * flags; everything else counts as strong.
     */
    public static boolean isPasswordStrong(String pwd) {
        if (!Utils.isRepeatedStr(pwd)) {
            return !Utils.isContinuousNum(pwd);
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
