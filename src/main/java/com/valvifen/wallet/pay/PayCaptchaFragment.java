/*
 * SMS verification-code page. Arguments come from buildArgs, which carries a bind-card model, or
 * buildInnerCodeArgs, which carries an inner code; both also carry the phone, a sent flag and a
 * code length. initView restores codeSent and shows the masked phone number. It then sets up the
 * numeric field on the safe keyboard and either starts the countdown, when the code was already
 * sent, or requests a new code. verifyCaptcha picks one of three checks from the state that
 * initView set, and codeSent is saved so a recreated page does not request again.
 */
package com.valvifen.wallet.pay;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.WalletLayoutIds;
import com.valvifen.wallet.WalletStringIds;
import com.valvifen.wallet.bind.model.BindBankCardModel;
import com.valvifen.wallet.bind.request.BindCardRequest;
import com.valvifen.wallet.pay.request.CaptchaVerifyRequest;
import com.valvifen.wallet.pay.request.PayRequest;
import com.valvifen.wallet.pay.request.SmsCodeRequest;
import com.valvifen.wallet.util.AmountFormatter;
import com.valvifen.wallet.view.InputFieldType;
import com.valvifen.wallet.view.LabelEditText;
import com.valvifen.wallet.view.SafeKeyboardView;
import com.garvotor.framework.http.RequestParams;
import com.garvotor.framework.ui.DialogListener;

/**
 * 短信验证码页面
 */
public class PayCaptchaFragment extends TradeStepFragment {

    private SafeKeyboardView keyboardView;

    protected TextView hintView;
    LabelEditText captchaEdit;
    Button resendButton;

    /**
     * bankCardModel, modelType and token are filled only from a bind-card model. In the inner-code
     * flow they stay null or 0, which steers verifyCaptcha to the inner-code branch.
     */
    BindBankCardModel bankCardModel;
    int modelType;
    String token;

    // 用于防止反复请求验证码
    private boolean codeSent = false;
    /**
     * This stays 0 unless setMaxLength receives a positive length.
     */
    int maxLength;

    public static Bundle buildArgs(BindBankCardModel bindCardModel, String phone, boolean hasSend, int smsLength) {
        Bundle args = new Bundle();
        args.putParcelable("bind_bankcard_model", bindCardModel);
        args.putString("phone", phone);
        args.putBoolean("hassend", hasSend);
        args.putInt("smslength", smsLength);
        return args;
    }

    public static Bundle buildInnerCodeArgs(String innerCode, String phone, boolean hasSend, int smsLength) {
        Bundle args = new Bundle();
        args.putString("innercode", innerCode);
        args.putString("phone", phone);
        args.putBoolean("hassend", hasSend);
        args.putInt("smslength", smsLength);
        return args;
    }

    @Override
    public final void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Saved state wins. On first creation, "is_send" is read from the arguments instead;
        // neither builder sets it, so codeSent starts false.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        } else {
            restoreState(getArguments());
        }

        Bundle args = getArguments();
        String phone = null;
        if (args != null) {
            phone = args.getString("phone");
            bankCardModel = args.getParcelable("bind_bankcard_model");
        }
        // The token is used later by both resendSms and verifyCaptcha.
        if (bankCardModel != null) {
            modelType = bankCardModel.bindType;
            token = bankCardModel.token;
        }

        setContentLayout(WalletLayoutIds.qp_wallet_captcha_activity);
        setTitleRes(WalletStringIds.qp_wallet_captcha);

        hintView = (TextView) findView(WalletIds.tv_captcha_hint);
        try {
            // For an 11-digit number, the hint shows digits 1–3 and 8–11 with "****" in between. A
            // number shorter than 11 characters throws in substring; the catch absorbs it and the
            // layout's default hint stays.
            if (!TextUtils.isEmpty(phone)) {
                hintView.setText("请输入预留手机"
                        + phone.substring(0, 3)
                        + "****"
                        + phone.substring(7, 11)
                        + "收到的短信校验码");
            }
        } catch (Exception e) {
        }
        captchaEdit = (LabelEditText) findView(WalletIds.let_captcha);
        captchaEdit.hideLabel();
        captchaEdit.getEditText().setHint(WalletStringIds.qp_wallet_captcha_input_hint);
        captchaEdit.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        AmountFormatter.attach(this.getActivity(), captchaEdit.getEditText());
        resendButton = (Button) findView(WalletIds.btn_captcha_send);

        // Resend starts enabled. startCountdown below disables it when a code was already sent.
        enableResend();

        keyboardView = (SafeKeyboardView) findView(WalletIds.keyboard_view);
        keyboardView.bindInput(captchaEdit.getEditText(), InputFieldType.TYPE_NO);

        findView(WalletIds.btn_captcha_verify).setOnClickListener(verifyListener);

        // The handler must exist before startCountdown runs, because startCountdown posts to it.
        countdownHandler = new CountdownHandler(this);

        try {
            // After recreation with a saved codeSent of true, neither the countdown nor a new
            // request runs again.
            if (!codeSent) {
                // When hassend is true, the server has already sent a code, so only the countdown
                // and the given length apply. Otherwise a code is requested and setMaxLength(0)
                // leaves the field without a length limit.
                if (args != null && args.getBoolean("hassend")) {
                    startCountdown();
                    setMaxLength(args.getInt("smslength"));
                    codeSent = true;
                } else {
                    if (args == null) {
                        requestSmsCode(false);
                    } else {
                        // Neither builder sets "need_resend", so it defaults to false unless the
                        // caller added it.
                        boolean needResend = args.getBoolean("need_resend", false);
                        requestSmsCode(needResend);
                    }
                    setMaxLength(0);
                    codeSent = true;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * A zero or negative length leaves the current filters and maxLength unchanged.
     */
    protected final void setMaxLength(int smsLength) {
        if (smsLength > 0) {
            captchaEdit.getEditText().setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(smsLength)
            });
            maxLength = smsLength;
        }
    }

    private CountdownHandler countdownHandler;

    /**
     * The resend click listener is removed as well as the button disabled, so it cannot fire
     * during the countdown. The message is sent with what = 60.
     */
    protected final void startCountdown() {
        resendButton.setOnClickListener(null);
        resendButton.setEnabled(false);
        countdownHandler.sendEmptyMessage(60);
    }

    /**
     * These listeners are built when the fragment is constructed, before any view exists;
     * enableResend and initView attach them later.
     */
    private DialogListener resendListener = new CaptchaClickListener(this);
    private DialogListener verifyListener = new CaptchaConfirmListener(this);

    /**
     * The label is reset to "重新获取" each time, which replaces whatever text the countdown showed.
     */
    protected final void enableResend() {
        resendButton.setText("重新获取");
        resendButton.setEnabled(true);
        resendButton.setOnClickListener(resendListener);
    }

    protected final void resendSms() {
        showLoading();
        // The resend request is keyed only by the bind token, with service "normal"; it never uses
        // the inner code.
        String tradeToken = token;
        PayRequest devicePayRequest = new PayRequest(this);
        SmsCodeCallback callback = new SmsCodeCallback(this);
        RequestParams params = new RequestParams();
        params.addParam("token", tradeToken);
        params.addParam("service", "normal");
        devicePayRequest.post("https://api.paywallet.example/mpack/reSendSMSCode", params, callback);
    }

    protected final void requestSmsCode(final boolean resend) {
        showLoading();
        Bundle bundle = getArguments();
        // These "" defaults apply only without arguments. getString returns null for an absent
        // key, so they can still become null.
        String innerCode = "";
        String phone = "";
        if (bundle != null) {
            innerCode = bundle.getString("innercode");
            phone = bundle.getString("phone");
        }
        // The order number is sent only when the inherited orderToken is set.
        SmsCodeRequest.send(this, innerCode, phone, orderToken != null ? orderToken.orderNo : null, "pay",
                resend, new SmsCodeRequestCallback(this, this));
    }

    // 绑卡流程走绑卡校验，否则校验支付短信；无绑卡信息时用 innercode 提交
    static void verifyCaptcha(PayCaptchaFragment fragment, String smsCode) {
        // The route is chosen as follows. A bind model with a token and isNewCard goes to the
        // bind-card SMS check. A bind model with a token but no new card goes to the pay SMS
        // check. Anything else is verified by inner code, which may be null.
        if (fragment.bankCardModel != null && fragment.token != null) {
            if (fragment.bankCardModel.isNewCard) {
                fragment.showLoading();
                BindCardRequest.verifySms(fragment, 1, null, null, smsCode, fragment.token,
                        new SmsTokenCallback(fragment));
            } else {
                fragment.showLoading();
                String tradeToken = fragment.token;
                PayResultCallback callback = new PayResultCallback(fragment);
                RequestParams params = new RequestParams();
                // An empty code is left out of the request rather than sent blank.
                if (!TextUtils.isEmpty(smsCode)) {
                    params.addParam("smscode", smsCode);
                }
                params.addParam("token", tradeToken);
                new PayRequest(fragment).post("https://api.paywallet.example/mpack/checkSMSCode", params, callback);
            }
        } else {
            Bundle args = fragment.getArguments();
            String innerCode = args != null ? args.getString("innercode") : null;
            new CaptchaVerifyRequest(fragment).verify(innerCode, smsCode, null);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // "is_send" is the same key restoreState reads, from saved state or from the arguments.
        outState.putBoolean("is_send", codeSent);
    }

    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            codeSent = savedInstanceState.getBoolean("is_send", false);
        }
    }

}
