/*
 * Embedded screen that asks for the current pay password and checks it with the server.
 * newInstance packs type, hint and amount into the arguments, and initView applies the hint and
 * sets a VerifyRetryListener on the password input. verifyPassword sends the hashed entry through
 * the host fragment, and VerifyPwdCallback handles the reply. showVerifyFailedDialog offers
 * confirm and forgot-password buttons, and registerPasswordMonitor attaches a PasswordMonitor for
 * the host that onDestroy removes.
 */
package com.valvifen.wallet.account.pwd;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.valvifen.wallet.BaseChildFragment;
import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.WalletLayoutIds;
import com.valvifen.wallet.WalletStringIds;
import com.valvifen.wallet.network.WalletRequest;
import com.valvifen.wallet.util.PasswordHasher;
import com.valvifen.wallet.view.PasswordInputView;
import com.garvotor.framework.Logger;
import com.garvotor.framework.http.RequestParams;

public class VerifyPayPasswordChildFragment extends BaseChildFragment {
    /**
     * Sent as busi_type; ModifyPayPasswordFragment passes "modify_yaphonepwd".
     */
    String verifyType;
    PasswordInputView passwordInput;
    /**
     * Created lazily by registerPasswordMonitor and null until then.
     */
    PasswordMonitor passwordMonitor;
    /**
     * Set through setCallback; this class stores it but never calls it.
     */
    VerifiedTokenListener callback;
    public static VerifyPayPasswordChildFragment newInstance(
            final String type, final String hint, final long red) {
        final VerifyPayPasswordChildFragment fragment = new VerifyPayPasswordChildFragment();
        final Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("hint", hint);
        args.putLong("amount", red);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected final void initView(final Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        this.setContentLayout(WalletLayoutIds.qp_wallet_verify_pay_password_fragment);
        this.verifyType = this.getArguments().getString("type");
        Logger.error("verify_type", this.verifyType);
        // titleBar may be null, hence the check.
        if (this.titleBar != null) {
            this.titleBar.setVisibility(View.GONE);
        }
        final String hint = this.getArguments().getString("hint");
        // An empty hint keeps the layout's default text.
        if (!TextUtils.isEmpty(hint)) {
            final TextView tv_hint = (TextView) this.findView(WalletIds.tv_hint);
            tv_hint.setText(hint);
        }
        ((PasswordInputView) (this.passwordInput = (PasswordInputView) this.findView(WalletIds.piv_password)))
                .bindFragment(this.getHostFragment());
        this.passwordInput.setInputListener(new VerifyRetryListener(this));
        this.passwordInput.performClick();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any exception, for example when no monitor was ever registered, is swallowed so
        // destruction continues.
        try {
            this.getActivity().unregisterReceiver(this.passwordMonitor);
        }
        catch (Exception ex) { }
    }
    public final void setCallback(final VerifiedTokenListener callback) {
        this.callback = callback;
    }

    static void verifyPassword(final VerifyPayPasswordChildFragment fragment) {
        final String password = fragment.passwordInput.getPassword();
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(fragment.getActivity(), WalletStringIds.qp_wallet_input_pay_password, Toast.LENGTH_SHORT).show();
        }
        else {
            fragment.getHostFragment().showLoading();
            // -1 stands for no amount. Only values above zero are sent, so the 0 passed by
            // ModifyPayPasswordFragment adds no amount field, while 500 would add "500".
            long amount = -1L;
            if (fragment.getArguments().containsKey("amount")) {
                amount = fragment.getArguments().getLong("amount");
            }
            final BaseFragment parentFragment = fragment.getHostFragment();
            final String verifyType = fragment.verifyType;
            final VerifyPwdCallback callback = new VerifyPwdCallback(fragment);
            final RequestParams reqParams = new RequestParams();
            reqParams.addParam("busi_type", verifyType);
            // The password is sent only as a hash of a fixed prefix plus the entry, the same form
            // ModifyPayPasswordFragment uses for phonepwd.
            reqParams.addParam("yaphonepwd", PasswordHasher.hash("SALT_PLACEHOLDER" + password));
            if (amount > 0L) {
                reqParams.addParam("amount", String.valueOf(amount));
            }
            // The request is tied to the host fragment, which also shows the loading state.
            new WalletRequest(parentFragment).post("https://api.wallet-service.example/mpack/verifyYaPhonePwd", reqParams, callback);
        }
    }

    static void showVerifyFailedDialog(final VerifyPayPasswordChildFragment fragment, final boolean cancelable,
            final String message, final String confirmText, final boolean clearInput, final boolean retry) {
        // The dialog is titled with the app name. The confirm button gets a
        // ResultDialogClickListener with clearInput, and the forgot-password button gets a
        // FailureDialogClickListener with retry.
        fragment.getHostFragment()
                .showButtonDialog(fragment.getString(WalletStringIds.qp_wallet_app_name), cancelable, message, confirmText,
                        new ResultDialogClickListener(fragment, clearInput),
                        "忘记密码", new FailureDialogClickListener(fragment, retry));
    }

    static void registerPasswordMonitor(final VerifyPayPasswordChildFragment fragment) {
        final Activity activity = fragment.getActivity();
        // Does nothing when the activity is gone or finishing.
        if (activity != null && !activity.isFinishing()) {
            if (fragment.passwordMonitor == null) {
                fragment.passwordMonitor = new PasswordMonitor(fragment.getHostFragment());
            }
            else {
                activity.unregisterReceiver(fragment.passwordMonitor);
            }
            final IntentFilter filter = new IntentFilter("action.password.monitor");
            activity.registerReceiver(fragment.passwordMonitor, filter);
        }
    }
}
