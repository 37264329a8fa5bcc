/*
 * Changes the pay password in two stages inside the fl_modify container. First a
 * VerifyPayPasswordChildFragment checks the current password; then onVerified stores the token it
 * is given and swaps in a SetPayPasswordChildFragment. Once that child has a confirmed new
 * password, it calls submitCaptcha, which posts the token with two hashes of the password and is
 * answered by ModifyPwdCallback.
 */
package com.valvifen.wallet.account.pwd;

import android.content.Intent;
import android.os.Bundle;

import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.WalletLayoutIds;
import com.valvifen.wallet.WalletStringIds;
import com.valvifen.wallet.network.WalletRequest;
import com.valvifen.wallet.util.PasswordHasher;
import com.garvotor.framework.http.RequestParams;

public class ModifyPayPasswordFragment extends BaseFragment implements VerifiedTokenListener, CaptchaListener {
    private String verifiedToken;
    SetPayPasswordChildFragment setPasswordFragment;
    @Override
    protected final void initView(final Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        this.setContentLayout(WalletLayoutIds.qp_wallet_modify_pay_password_fragment);
        this.setTitleRes(WalletStringIds.qp_wallet_modify_pay_password);
        final VerifyPayPasswordChildFragment verifyPasswordFragment = VerifyPayPasswordChildFragment.newInstance(
                "modify_yaphonepwd", this.getString(WalletStringIds.qp_wallet_modify_pay_password_hint), 0L);
        this.getChildFragmentManager().beginTransaction().replace(WalletIds.fl_modify, verifyPasswordFragment).commit();
    }

    @Override
    public final void onVerified(final String verifiedToken) {
        this.verifiedToken = verifiedToken;
        this.setPasswordFragment = new SetPayPasswordChildFragment();
        this.getChildFragmentManager().beginTransaction().replace(WalletIds.fl_modify, this.setPasswordFragment).commit();
    }

    @Override
    public final void submitCaptcha(final String captcha) {
        this.showLoading();
        String token = this.verifiedToken;
        ModifyPwdCallback callback = new ModifyPwdCallback(this);
        RequestParams reqParams = new RequestParams();
        reqParams.addParam("verified_token", token);
        reqParams.addParam("phonepwd", PasswordHasher.hash("SALT_PLACEHOLDER" + captcha));
        reqParams.addParam("phonepwd_orig", PasswordHasher.hash(captcha));
        new WalletRequest(this).post("https://api.wallet-service.example/mpack/modifyYaPhonePwd", reqParams, callback);
    }

    /**
     * The msg extra is shown as a toast by any PasswordMonitor registered for this action, such as
     * the one in ManagePayPasswordFragment.
     */
    static void notifyPasswordMonitor(final ModifyPayPasswordFragment fragment, final String msg) {
        final Intent intent = new Intent("action.password.monitor");
        intent.putExtra("msg", msg);
        fragment.sendAppBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        this.setPasswordFragment = null;
        super.onDestroy();
    }
}
