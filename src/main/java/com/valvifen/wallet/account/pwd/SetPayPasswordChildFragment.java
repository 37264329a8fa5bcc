/*
 * Collects a new pay password in two entries on the reused verify layout, with that layout's title
 * bar hidden. showStep(1) clears firstPassword and the input, and a null firstPassword is what
 * marks the first entry in submitPassword. A strong first entry is stored, and showStep(2) asks
 * for it again. A matching second entry is handed to the host fragment, which must implement
 * CaptchaListener.
 */
package com.valvifen.wallet.account.pwd;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.valvifen.wallet.BaseChildFragment;
import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.WalletLayoutIds;
import com.valvifen.wallet.WalletStringIds;
import com.valvifen.wallet.pay.SetPayPasswordFragment;
import com.valvifen.wallet.util.AmountFormatter;
import com.valvifen.wallet.view.PasswordInputView;
import com.garvotor.framework.util.Utils;

public class SetPayPasswordChildFragment extends BaseChildFragment {
    private TextView hintView;
    PasswordInputView passwordInput;
    /**
     * Null during the first entry; during the second entry it holds the accepted first password.
     */
    String firstPassword;
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View contentView = inflater.inflate(
                WalletLayoutIds.qp_wallet_verify_pay_password_fragment, container, false);
        contentView.findViewById(WalletIds.titlebar).setVisibility(View.GONE);

        this.hintView = (TextView) contentView.findViewById(WalletIds.tv_hint);
        this.passwordInput = (PasswordInputView) contentView.findViewById(WalletIds.piv_password);
        this.passwordInput.bindFragment(this.getHostFragment());
        AmountFormatter.attach(this.getActivity(), this.passwordInput);
        this.passwordInput.setInputListener(new SetPwdResetListener(this));
        this.showStep(1);
        return contentView;
    }

    public static boolean isStrongPassword(final String text) {
        // Rejects any input that Utils reports as a repeated string or as a run of continuous
        // digits.
        return !Utils.isRepeatedStr(text) && !Utils.isContinuousNum(text);
    }
    public final void showStep(final int step) {
        if (step == 1) {
            SetPayPasswordFragment.showHint(this.getActivity(), this.hintView);
            this.firstPassword = null;
            this.passwordInput.setText("");
            this.passwordInput.performClick();
        }
        else {
            this.hintView.setText(WalletStringIds.qp_wallet_set_pay_password_2);
            this.passwordInput.setText("");
            this.passwordInput.performClick();
        }
    }

    // First entry is checked for strength, the second must match it.
    static void submitPassword(final SetPayPasswordChildFragment fragment) {
        final String password = fragment.passwordInput.getPassword();
        // An empty entry only shows a toast and keeps the current step and firstPassword.
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(fragment.getActivity(), WalletStringIds.qp_wallet_input_pay_password, Toast.LENGTH_SHORT).show();
        }
        else if (fragment.firstPassword == null) {
            if (!isStrongPassword(password)) {
                fragment.showStep(1);
                Toast.makeText(fragment.getActivity(), WalletStringIds.qp_wallet_password_too_simple, Toast.LENGTH_SHORT).show();
            }
            else {
                fragment.firstPassword = password;
                fragment.showStep(2);
            }
        }
        else if (!TextUtils.equals(fragment.firstPassword, password)) {
            Toast.makeText(fragment.getActivity(), WalletStringIds.qp_wallet_password_not_match, Toast.LENGTH_SHORT).show();
            fragment.showStep(1);
        }
        else {
            ((CaptchaListener) fragment.getHostFragment()).submitCaptcha(password);
        }
    }
}
