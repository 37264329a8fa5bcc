/*
 * Captcha screen variant for finding the phone password, carrying a token and sec_key from launch.
 * Its sendCaptcha only locks the send button, so opening the screen sends nothing. Resend and
 * verify go through FindPhonePwd with the token and key, answered by AuthCaptchaCallback and
 * ResetPasswordCallback. sendPayResult reports the outcome by broadcast.
 */
package com.valvifen.wallet.account.pwd;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.PluginLauncher;
import com.valvifen.wallet.account.pwd.findphonepwd.FindPhonePwd;

public class FindPwdAuthCapthcaFragment extends FindPayPasswordCaptchaFragment {
    String token = "";
    private String secKey = "";
    public static void launch(final BaseFragment fragment,
            final String token, final String secKey, final String mobile) {
        // The mobile value feeds the masked hint built in the parent's initView.
        final Bundle args = new Bundle();
        args.putString("mobile", mobile);
        args.putString("token", token);
        args.putString("sec_key", secKey);

        PluginLauncher.launch(fragment.getActivity(),
                FindPwdAuthCapthcaFragment.class.getName(), args);
    }

    @Override
    protected final void initView(final Bundle savedInstanceState) {
        // The parent's initView runs first and calls sendCaptcha before token and secKey are read.
        // This order works only because this override does not use them.
        super.initView(savedInstanceState);
        Bundle extras = getArguments();
        this.token = extras.getString("token");
        this.secKey = extras.getString("sec_key");
    }
    @Override
    protected final void sendCaptcha() { isSheetShowing(); }
    @Override
    protected final void initOverlay() {
        this.showLoading();
        FindPhonePwd.resendFindPhonePwdSms(this,
                this.token, this.secKey,
                new AuthCaptchaCallback(this));
    }
    @Override
    protected final void verifyCaptcha(final String captcha) {
        this.showLoading();
        FindPhonePwd.confirmFindPhonePwd(this,
                captcha, this.token, this.secKey,
                new ResetPasswordCallback(this));
    }

    // Broadcasts the result on actions prefixed with the token.
    static void sendPayResult(final FindPwdAuthCapthcaFragment fragment, final String resultCode) {
        final Bundle bundle = new Bundle();
        bundle.putInt("pay_state", 100);
        try {
            bundle.putInt("result_code", Integer.valueOf(resultCode));
        }
        catch (Exception e) {
            // A null or non-numeric code such as "abc" becomes -2, while a code of "0" is sent as
            // 0.
            bundle.putInt("result_code", Integer.valueOf("-2"));
        }
        bundle.putString("result_msg", null);
        // Nothing is sent without a non-empty token and an attached activity. The same bundle goes
        // on both the result action and its internal variant.
        if (!TextUtils.isEmpty(fragment.token) && fragment.getActivity() != null) {
            final Intent intent = new Intent(fragment.token + "com.garvotor.result");
            intent.putExtras(bundle);
            fragment.sendAppBroadcast(intent);
            final Intent internalIntent = new Intent(fragment.token + "com.garvotor.result.internal");
            internalIntent.putExtras(bundle);
            fragment.sendAppBroadcast(internalIntent);
        }
    }

}
