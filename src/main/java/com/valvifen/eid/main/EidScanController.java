/*
 * Runs the SMS verification popup and the error and tip prompts of the eID card scan, sending
 * every dialog through the owning EidNfcScanFragment. showSmsDialog inflates the SMS layout, binds
 * its views into this controller's fields and attaches listener objects that each receive the
 * controller, so those fields are state shared with the listeners. startCountdown and
 * refreshSendButton use sendCodeButton, which only showSmsDialog binds, so they depend on it
 * having run first.
 */
package com.valvifen.eid.main;

import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.valvifen.eid.view.EidDialog;
import com.valvifen.wallet.R;
import com.valvifen.wallet.view.WalletDialog;
import com.garvotor.framework.ui.DialogListener;

/**
 * eID 扫描状态控制器
 * 
 */
public final class EidScanController {

    EidNfcScanFragment fragment;

    /**
     * Phone field (et_mobile), bound by showSmsDialog and null before that.
     */
    EditText idInput;

    EditText nameInput;

    EidDialog dialog;

    CheckBox termsCheckBox;

    CheckBox privacyCheckBox;

    /*
     *弹出框
     */
    WalletDialog inputDialog;

    /*
     *对话框的发送验证码按钮
     */
    Button sendCodeButton;

    // 倒计时 Handler
    CountdownHandler countdownHandler;

    int maxLength = 4;

    // 剩余可发送验证码次数
    int remainingSends = 1;

    // 上一次输入框中的文本 
    String lastText = "";
    /**
     * Bound to btn_pay; its click goes to VerifyClickListener with the same payHandler as the send
     * button.
     */
    Button nextButton;

    /**
     * Created once per controller and added to each newly inflated phone field, so its one-shot
     * clear state is kept across dialogs.
     */
    TextWatcher maskWatcher = new MaskedInputWatcher(this);
    ScanCallback scanCallback = new ControllerScanCallback(this);

    StateCallback  stateCallback = new ControllerStateCallback(this);

    public EidScanController(EidNfcScanFragment fragment) {
        this.fragment = fragment;
    }

    public final void showErrorDialog() {
        View view = View.inflate(this.fragment.getActivity(), R.layout.eid_card_error_dialog_content, null);
        fragment.showViewDialog("", view, "", new ErrorDialogListener(this));
    }

    /**
     * A null listener is replaced by DefaultConfirmListener, so the fragment always gets one.
     */
    public final void showDialog(String msg, String btn, DialogListener comfirm) {
        if (comfirm == null) {
            comfirm = new DefaultConfirmListener(this);
        }
        fragment.showDialog(msg, false, btn, "", comfirm);
    }

    public final void showTipDialog(final boolean second, String msgStr, boolean msg) {
        // msg chooses between parsing msgStr as HTML, so tags such as <b> are rendered, and
        // showing it literally; second is only passed on to TipDialogListener.
        CharSequence message = msg ? Html.fromHtml(msgStr) : msgStr;
        fragment.showDialog("", false, message, "", new TipDialogListener(this, second));
    }

    /**
     * 让输入框获得焦点并弹出软键盘
     */
    static void showSoftInput(EditText text) {
        // Both focus flags are set first because requestFocus fails on a view that cannot take
        // focus; the keyboard is then requested from the input method service.
        text.setFocusable(true);
        text.setFocusableInTouchMode(true);
        text.requestFocus();
        ((InputMethodManager) text.getContext().getSystemService("input_method")).showSoftInput(text, 0);
    }

    /**
     * 开始短信倒数读秒
     */
    protected final void startCountdown() {
        // Disabling the button before posting the first message stops a second tap from starting
        // another countdown.
        sendCodeButton.setEnabled(false);
        countdownHandler.counting = true;
        countdownHandler.sendEmptyMessage(60);
    }

    /**
     * 刷新,判断剩余次数
     */
    protected final void refreshSendButton() {
        // Zero or fewer sends left locks the button and warns about the daily limit; e.g.
        // remainingSends 1 leaves it enabled, 0 disables it.
        if (remainingSends <= 0) {
            sendCodeButton.setText("");
            sendCodeButton.setEnabled(false);
            Toast.makeText(fragment.getActivity(), "您已超过每天可发送验证码的次数", Toast.LENGTH_SHORT).show();
            return;
        }
        sendCodeButton.setText("");
        sendCodeButton.setEnabled(true);
    }

    public final boolean isFragmentActive() {
        // Added and not being removed means the fragment still has an activity to build dialogs
        // on.
        return this.fragment != null && this.fragment.isAdded() && !fragment.isRemoving();
    }

    /**
     * 弹出短信验证码对话框：手机号（验签返回了已保存的手机号时带掩码预先填入）、
     * 获取验证码、验证码、记住手机号、同意eID贴卡支付协议、支付
     */
    public final void showSmsDialog(PayHandler payHandler) {
        // Does nothing when the fragment is gone or a verification dialog is already showing, so
        // repeated taps never stack dialogs.
        if (!isFragmentActive()) {
            return;
        }
        if (inputDialog != null && inputDialog.isShowing()) {
            return;
        }
        View view = View.inflate(fragment.getActivity(), R.layout.eid_payment_sms, null);
        idInput = (EditText) view.findViewById(R.id.et_mobile);
        nameInput = (EditText) view.findViewById(R.id.et_captcha);
        sendCodeButton = (Button) view.findViewById(R.id.bt_captcha);
        termsCheckBox = (CheckBox) view.findViewById(R.id.cb_remember_mobile);
        privacyCheckBox = (CheckBox) view.findViewById(R.id.cb_agree_eid);
        nextButton = (Button) view.findViewById(R.id.btn_pay);

        // A missing payHandler, bankInfo or cardPhone all end as an empty phone.
        String phone = payHandler == null || payHandler.bankInfo == null ? "" : payHandler.bankInfo.cardPhone;
        if (phone == null) {
            phone = "";
        }
        // 已保存的手机号带掩码显示，发送时用lastText中的原号码
        lastText = phone;
        // An 11-character number shows its first three and last four around a mask, e.g.
        // 12345678901 becomes 123****8901, while lastText keeps the full number as the watcher's
        // length baseline.
        if (phone.length() == 11) {
            idInput.setText(phone.substring(0, 3) + "****" + phone.substring(7));
        } else {
            idInput.setText(phone);
        }
        // Added after setText so filling in the masked number does not trigger the watcher.
        idInput.addTextChangedListener(maskWatcher);
        termsCheckBox.setChecked(true);
        privacyCheckBox.setChecked(true);
        sendCodeButton.setOnClickListener(new SendCodeClickListener(this, payHandler));
        nextButton.setOnClickListener(new VerifyClickListener(this, payHandler));

        inputDialog = new WalletDialog(fragment.getActivity());
        inputDialog.setDialogTitle("短信验证");
        inputDialog.setBackButtonVisible(true);
        inputDialog.setOnBackListener(new CancelClickListener(this));
        inputDialog.setOnKeyListener(new BackKeyListener(this));
        inputDialog.setOnShowListener(new ShowFocusListener(this));
        // Not cancelable, so a back press reaches BackKeyListener instead of closing the dialog;
        // the title back button goes to CancelClickListener.
        inputDialog.setCancelable(false);
        inputDialog.setContentView(view);
        inputDialog.show();
    }
}
