/*
 * Dialog that collects an SMS code during a trade step. The constructor builds the views and
 * schedules the safe keyboard. On show, DialogShowListener either starts the resend countdown or
 * requests a code, and SmsRequestCallback then sets the code length and starts the countdown. The
 * helper listeners share the package fields codeInput, resendButton, tradeStep, tradeId and
 * maxLength.
 */
package com.valvifen.wallet.pay.form;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.WalletLayoutIds;
import com.valvifen.wallet.WalletStringIds;
import com.valvifen.wallet.pay.TradeStepFragment;
import com.valvifen.wallet.pay.request.SmsCodeRequest;
import com.valvifen.wallet.util.AmountFormatter;
import com.valvifen.wallet.view.LabelEditText;
import com.valvifen.wallet.view.WalletDialog;
import com.garvotor.framework.ui.DialogListener;

public final class CaptchaDialog extends WalletDialog {

    protected TextView hintText;
    EditText codeInput;
    Button resendButton;

    /**
     * Message 1 shows the safe keyboard; it is sent 300 ms after construction and again on each
     * tap of the code field.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new KeyboardShowHandler(this);

    private TextWatcher textWatcher = new CaptchaTextWatcher(this);

    private CountdownHandler countdownHandler;

    private DialogListener resendListener = new ResendClickListener(this);

    private DialogListener verifyListener = new VerifyClickListener(this);

    TradeStepFragment tradeStep;

    private String phoneNumber;
    String tradeId;
    /**
     * Expected code length, 0 until setMaxLength gets a positive value; VerifyClickListener
     * rejects codes of any other length.
     */
    int maxLength;

    public CaptchaDialog(final TradeStepFragment fragment,
                         String number, String id,
                         boolean startCountdown, int codeLen, boolean isResend) {

        super(fragment.getActivity());
        tradeStep = fragment;
        phoneNumber = number;
        tradeId = id;
        if (tradeStep != null) {
            tradeStep.dismissLoading();
        }
        View root = View.inflate(fragment.getActivity(), WalletLayoutIds.qp_wallet_captcha_dialog, null);
        setContentView(root);
        setDialogTitle(fragment.getString(WalletStringIds.qp_wallet_captcha));
        setLeftGravity();
        setBackButtonVisible(true);
        setOnBackListener(new CancelClickListener(this));

        hintText = (TextView) findViewById(WalletIds.tv_captcha_hint);
        try {
            // Shows the first three and the 8th to 11th characters, so 13812345678 gives 138 and
            // 5678; a number shorter than 11 characters throws, and the hint keeps its layout
            // text.
            String hint = String.format(getContext().getResources().getString(WalletStringIds.qp_wallet_captcha_hint),
                    phoneNumber.substring(0, 3), phoneNumber.substring(7, 11));
            hintText.setText(hint);
        } catch (Exception e) {
        }

        LabelEditText letCaptcha = (LabelEditText) findViewById(WalletIds.let_captcha);
        letCaptcha.hideLabel();

        codeInput = letCaptcha.getEditText();
        codeInput.setHint(WalletStringIds.qp_wallet_captcha_input_hint);
        codeInput.setOnClickListener(new CodeInputClickListener(this));
        codeInput.addTextChangedListener(textWatcher);
        AmountFormatter.attach(fragment.getActivity(), codeInput);

        resendButton = (Button) findViewById(WalletIds.btn_captcha_send);
        enableResend();

        String text = "确认付款";
        // Uses the recharge label only when the order token type equals 2, otherwise the payment
        // label.
        if (tradeStep != null && tradeStep.orderToken != null && tradeStep.orderToken.type == 2) {
            text = "确认充值";
        }
        Button verifyButton = (Button) findViewById(WalletIds.btn_captcha_verify);
        verifyButton.setText(text);
        verifyButton.setOnClickListener(verifyListener);
        // The choice between countdown and code request waits until the dialog appears.
        setOnShowListener(new DialogShowListener(this, startCountdown, codeLen, isResend));
        countdownHandler = new CountdownHandler(this);
        handler.sendEmptyMessageDelayed(1, 300);
    }

    /**
     * Non-positive values change nothing; for example, 6 caps input at six characters.
     */
    protected void setMaxLength(int maxLength) {
        if (maxLength > 0) {
            codeInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
            this.maxLength = maxLength;
        }
    }

    /**
     * Starts CountdownHandler at 60 with resend disabled; at 0 it calls enableResend.
     */
    protected void startCountdown() {
        resendButton.setOnClickListener(null);
        resendButton.setEnabled(false);
        countdownHandler.sendEmptyMessage(60);
    }

    protected void enableResend() {
        resendButton.setText("重新获取");
        resendButton.setEnabled(true);
        resendButton.setOnClickListener(resendListener);
    }

    /**
     * Shows loading and requests a "pay" code for this trade's order; the callback ends loading.
     */
    protected void requestCode(boolean isResend) {
        tradeStep.showLoading();
        SmsCodeRequest.send(tradeStep, tradeId, phoneNumber,
                tradeStep.orderToken.orderNo, "pay",
                isResend, new SmsRequestCallback(this, tradeStep));
    }
}
