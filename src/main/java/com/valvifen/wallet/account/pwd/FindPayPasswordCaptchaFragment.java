/*
 * Screen where the user receives and enters an SMS code for pay-password recovery. initView builds
 * the masked-phone hint, the numeric input bound to the safe keyboard and the two buttons, and
 * then calls sendCaptcha at once; sendCaptcha shows loading and posts to the SMS send service. The
 * verify button leads to verifyCaptcha, which needs smsCodeSeq to be set first. The resend button
 * calls initOverlay, which by default just sends again. Subclasses override sendCaptcha,
 * initOverlay and verifyCaptcha to use other services while keeping this layout and the button
 * handling.
 */
package com.valvifen.wallet.account.pwd;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.WalletLayoutIds;
import com.valvifen.wallet.WalletStringIds;
import com.valvifen.wallet.network.WalletRequest;
import com.valvifen.wallet.util.AmountFormatter;
import com.valvifen.wallet.view.InputFieldType;
import com.valvifen.wallet.view.LabelEditText;
import com.valvifen.wallet.view.SafeKeyboardView;
import com.garvotor.framework.http.RequestParams;
import com.garvotor.framework.ui.DialogListener;

public class FindPayPasswordCaptchaFragment extends BaseFragment {
    /**
     * Only setMaxInputLength writes this, and only for positive values; it stays 0 until then.
     */
    int maxLength;
    protected TextView captchaHintView;
    LabelEditText captchaInput;
    Button sendButton;
    /**
     * Sequence id paired with the entered code in verifyCaptcha. Nothing in this class assigns it,
     * and while it is empty verification is refused with a toast.
     */
    String smsCodeSeq;
    private SafeKeyboardView keyboardView;
    private CountdownHandler countdownHandler;

    public static Bundle createArguments(final String mobile) {
        final Bundle bundle = new Bundle();
        bundle.putString("mobile", mobile);
        return bundle;
    }

    @Override
    protected void initView(final Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        final String mobile = getArguments().getString("mobile");
        this.setContentLayout(WalletLayoutIds.qp_wallet_captcha_activity);
        this.setTitleRes(WalletStringIds.qp_wallet_captcha);
        try {
            this.captchaHintView = (TextView) this.findView(
                    WalletIds.tv_captcha_hint);
            // Masks the middle of the number: for 12345678901 the hint shows 123****8901. A null
            // number, or one shorter than 11 characters, throws, and the empty catch then leaves
            // the layout's default hint.
            this.captchaHintView.setText(
                    "请输入预留手机" + mobile.substring(0, 3) + "****" + mobile.substring(7, 11)
                    + "收到的短信校验码");
        }
        catch (final Exception e) { }
        this.captchaInput = (LabelEditText) this.findView(WalletIds.let_captcha);
        this.captchaInput.hideLabel();
        this.captchaInput.getEditText().setHint(WalletStringIds.qp_wallet_captcha_input_hint);
        this.captchaInput.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        AmountFormatter.attach(this.getActivity(), this.captchaInput.getEditText());
        this.sendButton = (Button) this.findView(WalletIds.btn_captcha_send);
        // The resend listener is a field initialised at construction, so it is already set when
        // the button is wired here.
        this.enableResend();
        this.keyboardView = (SafeKeyboardView) this.findView(WalletIds.keyboard_view);
        this.keyboardView.bindInput(this.captchaInput.getEditText(), InputFieldType.TYPE_NO);
        this.findView(WalletIds.btn_captcha_verify).setOnClickListener(this.verifyListener);
        this.countdownHandler = new CountdownHandler(this);
        sendCaptcha();
        // Caps the code at six characters. setFilters replaces the whole filter array on this
        // EditText.
        this.setMaxInputLength(6);
    }

    protected void sendCaptcha() {
        this.showLoading();

        final SendCaptchaCallback callback = new SendCaptchaCallback(this);
        final RequestParams reqParams = new RequestParams();
        reqParams.addParam("service", "normal");
        new WalletRequest(this).post("https://api.wallet-service.example/mpack/sendSmsCode", reqParams, callback);
    }

    protected void initOverlay() {
        this.sendCaptcha();
    }

    protected void verifyCaptcha(final String captcha) {
        if (TextUtils.isEmpty(this.smsCodeSeq)) {
            Toast.makeText(this.getActivity(), "请先发送短信", Toast.LENGTH_SHORT).show();
        } else {
            this.showLoading();
            // The sequence id is read once, so the request carries the value that was current when
            // verify was pressed.
            final String smsCodeSeq = this.smsCodeSeq;
            final QueryCardsCallback callback = new QueryCardsCallback(this);
            final RequestParams reqParams = new RequestParams();
            reqParams.addParam("service", "normal");
            reqParams.addParam("smscodeseq", smsCodeSeq);
            reqParams.addParam("smscode", captcha);
            new WalletRequest(this).post("https://api.wallet-service.example/mpack/verifySmsCode", reqParams, callback);
        }
    }
    private DialogListener resendListener = new ResendClickListener(this);

    protected final void setMaxInputLength(final int maxLength) {
        // Zero or negative lengths are ignored, which leaves the previous filter and maxLength in
        // place.
        if (maxLength > 0) {
            this.captchaInput.getEditText().setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
            this.maxLength = maxLength;
        }
    }

    /**
     * Disables the send button, removes its listener and hands message 60 to the countdown
     * handler. enableResend is what puts the button back.
     */
    protected final void isSheetShowing() {
        this.sendButton.setOnClickListener(null);
        this.sendButton.setEnabled(false);
        this.countdownHandler.sendEmptyMessage(60);
    }

    /**
     * Restores the button to its resend state. initView also calls it, so the button starts
     * enabled.
     */
    protected final void enableResend() {
        this.sendButton.setText("重新获取");
        this.sendButton.setEnabled(true);
        this.sendButton.setOnClickListener(this.resendListener);
    }
    private DialogListener verifyListener = new CaptchaConfirmClick(this);
}
