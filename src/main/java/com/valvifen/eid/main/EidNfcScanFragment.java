/*
 * Drives an NFC card payment. Setup checks for order arguments, NFC hardware, the NFC switch and a
 * logged-in account, then starts a card read through PayHandler. The read result lands in cardData
 * and opens the password sheet. A later tag tap reaches onNewIntent, which reads the card, has it
 * sign a timestamped order message and posts that signature for verification. The sheet, the SMS
 * code dialog and the Back key then call submitPayment, submitSmsCode and showResultMessage.
 * PayHandler carries card and trade state between these requests; dialogHelper owns the dialogs.
 */
package com.valvifen.eid.main;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.widget.Toast;

import com.lannenex.reader.IdCardException;
import com.valvifen.eid.EidNfcReader;
import com.valvifen.eid.api.EidUrls;
import com.valvifen.eid.api.model.EidResult;
import com.valvifen.eid.base.NfcFragmentHandler;
import com.valvifen.eid.view.EidPaymentDialog;
import com.valvifen.wallet.util.PasswordHasher;
import com.valvifen.wallet.view.PasswordInputView;
import com.garvotor.framework.Logger;
import com.garvotor.framework.http.RequestParams;
import com.garvotor.framework.http.TaskRegistry;
import com.garvotor.framework.util.Utils;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.security.Security;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;


public class EidNfcScanFragment extends NfcBaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        upgradePlugin();
    }

    /**
     * Runs the setup checks in order and stops at the first failure; nothing past creating the
     * controller happens unless both token and seckey were passed in.
     */
    @Override
    protected final void initView(Bundle savedInstanceState) {
        boolean cardSupportState;
        super.initView(savedInstanceState);
        if (dialogHelper == null) {
            // Created only once, so a view rebuilt after the first one keeps the same controller
            // and its dialogs.
            dialogHelper = new EidScanController(this);
        }
        if (Build.VERSION.SDK_INT < 10) {
            dialogHelper.showDialog("提示", "您的系统版本过低，不支持eid支付", new OsVersionDialogListener(this));
        }
        // Make sure the x509v1 certificate provider property is defined
        String provider = null;
        // Defines the provider property when it is absent; any failure here is only logged so
        // setup carries on.
        try {
            provider = Security.getProperty("cert.provider.x509v1");
            if (provider == null) {
                Security.setProperty("cert.provider.x509v1", "");
            }
        } catch (Throwable e) {
            Logger.error("EidNfcScanFragment", e.toString());
        }

        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("token") && arguments.containsKey("seckey")) {
            token = arguments.getString("token");
            seckey = arguments.getString("seckey");
            payHandler = new PayHandler(this);
            // A fragment that is detached or being removed counts as having no NFC, which skips
            // the hardware lookup on a missing activity.
            if (!isAdded() || isRemoving()) {
                cardSupportState = false;
            } else {
                cardSupportState = ((NfcManager) getActivity().getSystemService("nfc")).getDefaultAdapter() != null;
            }
            if (!cardSupportState) {
                dialogHelper.showDialog("读取失败", "很抱歉，此手机不支持NFC功能", new NfcUnsupportedListener(this));
            } else {
                if (!isAdded() || isRemoving()) {
                    cardSupportState = false;
                } else {
                    NfcAdapter defaultAdapter = ((NfcManager) getActivity().getSystemService("nfc")).getDefaultAdapter();
                    cardSupportState = defaultAdapter != null && defaultAdapter.isEnabled();
                }
                // The login check below runs whether or not this dialog was shown.
                if (!cardSupportState) {
                    dialogHelper.showDialog("读取失败", "请确认是否打开手机的NFC开关，并再次贴卡尝试", new NfcDisabledListener(this));
                }
                if (getWalletCallback().getAccountInfo(getActivity()) == null) {
                    // Request code 1 is matched in onActivityResult, which starts the card read
                    // once an account exists.
                    getWalletCallback().startLoginActivity(this, 1);
                } else {
                    payHandler.startCardRead(scanListener);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initOverlay();
    }

    /**
     * Also runs on every resume: when the sheet's password helper reports it needs a refresh, the
     * sheet is dropped and the card read restarted, so isSheetShowing builds a fresh one from the
     * new result.
     */
    public final void initOverlay() {
        if (passwordDialog != null && passwordDialog.payPasswordHelper != null && passwordDialog.payPasswordHelper.needRefresh()) {
            passwordDialog = null;
            payHandler.startCardRead(scanListener);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (getWalletCallback().getAccountInfo(getActivity()) == null) {
                // Still no account after the login screen means the user backed out; the payment
                // ends with state 300 and result code -1.
                finishWithResult(300, "-1", "用户取消支付");
            } else {
                payHandler.startCardRead(scanListener);
            }
        }
    }

    /**
     * Set up in initView only when order arguments exist, and created on demand in onNewIntent; it
     * holds the card and trade fields every request reads.
     */
    PayHandler payHandler;
    EidScanController dialogHelper;
    /**
     * Filled by CardReadListener and read when the signed order message is built.
     */
    EidResult cardData;
    /**
     * Built on demand by isSheetShowing and cleared by initOverlay; when null, tag taps are
     * ignored and Back falls through to the default.
     */
    private EidPaymentDialog passwordDialog;

    /**
     * Handles a tag tap. Without order data the payment cannot start, so the fragment finishes at
     * once.
     */
    protected void onNewIntent(Intent intent) {
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(seckey)) {
            Toast.makeText(getActivity(), "未初始化订单数据，支付失败", Toast.LENGTH_SHORT).show();
            dismissAndFinish();
            return;
        }

        // The tap is processed only when no loading view, common dialog or controller dialog is on
        // screen and the password sheet exists with updateButtons returning false.
        if (!isLoadingShowing() && !isCommonDialogShowing()
                && !(dialogHelper.dialog != null && dialogHelper.dialog.isShowing() && !dialogHelper.fragment.isRemoving())
                && passwordDialog != null && !passwordDialog.updateButtons()) {
            Logger.error("EidNfcScanFragment", "又贴卡了");
            try {
                // The intent must be parsed and the card supported; otherwise the controller's
                // error dialog is shown and nothing is posted.
                if (EidNfcReader.handleIntent(intent) && EidNfcReader.isSupported()) {
                    Toast.makeText(getActivity(), "eID卡读取成功", Toast.LENGTH_SHORT).show();
                    if (payHandler == null) {
                        payHandler = new PayHandler(this);
                    }
                    // Copies the reader's card facts into the handler so the verify request and
                    // the later prepay request can send them.
                    payHandler.idCarrier = EidNfcReader.getStatus();
                    payHandler.bankcardNo = EidNfcReader.getCardNo();
                    payHandler.activated = EidNfcReader.isOpen();
                    payHandler.financialCard = EidNfcReader.isConnected();
                    // Builds the message the card signs as "yyyyMMddHHmmss:<base64 of 16 random
                    // bytes>:<order JSON>", so every tap signs a different message.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
                    String dateString = dateFormat.format(new Date());
                    StringBuilder signedData = new StringBuilder(dateString).append(":");
                    byte[] randomSeed = new byte[16];
                    new SecureRandom().nextBytes(randomSeed);
                    StringBuilder message = signedData.append(Base64.encodeToString(randomSeed, Base64.NO_WRAP)).append(":");
                    // With balance mixing the card pays only the remainder, e.g. status 1000 and
                    // errorCode 300 give a total_fee of 700; otherwise the full status value is
                    // used.
                    int totalFee = isBalanceMix() ? cardData.status - cardData.errorCode : cardData.status;
                    StringBuilder orderJson = new StringBuilder().append("{")
                            .append("\"total_fee\":\"" + totalFee + "\"").append(",")
                            .append("\"order_no\":\"" + token + "\"").append(",")
                            .append("\"subject\":\"" + cardData.resultCode + "\"").append("}");
                    message.append(orderJson.toString());
                    byte[] messageBytes = null;
                    try {
                        messageBytes = message.toString().getBytes("UTF-8");
                    } catch (UnsupportedEncodingException ignored) {
                    }
                    // The server receives the same bytes the card signed, Base64 encoded, so it
                    // can check eid_sign against data_to_sign.
                    String messageBase64 = Base64.encodeToString(messageBytes, Base64.NO_WRAP);
                    payHandler.dataToSign = messageBase64;
                    // Sends the raw UTF-8 message to the card; the bytes returned are taken as its
                    // signature.
                    byte[] signatureBytes = EidNfcReader.transceive(messageBytes);
                    String signatureBase64 = Base64.encodeToString(signatureBytes, Base64.NO_WRAP);
                    payHandler.eidSign = signatureBase64;
                    payHandler.fragment.showLoading();
                    RequestParams params = new RequestParams();
                    params.addParam("token", payHandler.fragment.token);
                    // One timestamp is used for both ts and dev_sys_time, so the two always match.
                    String timestamp = Long.toString(System.currentTimeMillis());
                    params.addParam("ts", timestamp);
                    params.addParam("bank_code", "eID");
                    params.addParam("idcarrier", payHandler.idCarrier);
                    params.addParam("data_to_sign", payHandler.dataToSign);
                    params.addParam("eid_sign", payHandler.eidSign);
                    params.addParam("bankcard_no", payHandler.bankcardNo);
                    params.addParam("financial_card", String.valueOf(payHandler.financialCard));
                    params.addParam("activated", String.valueOf(payHandler.activated));
                    params.addParam("client_dev_os", "1");
                    params.addParam("client_ip", Utils.getHostIp());
                    params.addParam("dev_name", Build.BOARD);
                    params.addParam("phone_type", Build.MODEL);
                    params.addParam("dev_sys_time", timestamp);
                    // VerifySignCallback handles the response and reports on through cardCallback.
                    new NfcFragmentHandler(payHandler.fragment).post("https://api.wallet.example/eIDPay/verifySign", params,
                            new VerifySignCallback(payHandler, payHandler.fragment, cardCallback));
                } else {
                    dialogHelper.showErrorDialog();
                }
            } catch (IdCardException e) {
                // Codes 100 and 900 and the fixed-text codes give a set message, while 301, 302
                // and 400 show the exception's own message; any other code is ignored silently.
                int errorCode = e.getErrorCode();
                String message2 = e.getErrorMessage();
                switch (errorCode) {
                    case 100:
                        dialogHelper.showErrorDialog();
                        return;
                    case 101:
                        Toast.makeText(getActivity(), "获取银行卡号失败，请重新贴卡", Toast.LENGTH_SHORT).show();
                        return;
                    case 200:
                        Toast.makeText(getActivity(), "您的银行卡未激活，请换卡重试", Toast.LENGTH_SHORT).show();
                        return;
                    case 300:
                        Toast.makeText(getActivity(), "您的银行卡不支持该支付方式，请换卡重试", Toast.LENGTH_SHORT).show();
                        return;
                    case 301:
                        Toast.makeText(getActivity(), message2, Toast.LENGTH_SHORT).show();
                        return;
                    case 302:
                        Toast.makeText(getActivity(), message2, Toast.LENGTH_SHORT).show();
                        return;
                    case 400:
                        Toast.makeText(getActivity(), message2, Toast.LENGTH_SHORT).show();
                        return;
                    case 500:
                        Toast.makeText(getActivity(), "银行卡读取失败，请重新贴卡", Toast.LENGTH_SHORT).show();
                        return;
                    case 900:
                        Toast.makeText(getActivity(), "银行卡读取出现异常", Toast.LENGTH_SHORT).show();
                        return;
                    default:
                        return;
                }
            }
        }

    }

    /**
     * Field initializers run during construction, so each listener is bound to this instance
     * before initView or onNewIntent can use it.
     */
    private CardReadCallback scanListener = new CardReadListener(this);
    private CardCallback cardCallback = new CardCallbackListener(this);
    private PayCallback payCallback = new PayCallbackListener(this);

    /**
     * Cancels pending requests tied to the activity and closes both controller dialogs before the
     * base class tears the fragment down.
     */
    @Override
    public void onDestroy() {
        TaskRegistry.cancelAll(getActivity());
        if (dialogHelper != null) {
            if (dialogHelper.inputDialog != null) {
                dialogHelper.inputDialog.dismiss();
            }
            if (dialogHelper.dialog != null) {
                dialogHelper.dialog.dismiss();
            }
        }
        super.onDestroy();
    }

    /**
     * Builds and installs the password sheet only once, then shows it on every call; it does
     * nothing while detached or being removed.
     */
    public final void isSheetShowing() {
        if (isAdded() && !isRemoving()) {
            if (passwordDialog == null) {
                passwordDialog = new EidPaymentDialog(this, cardData);
                setContentView(passwordDialog);
            }
            passwordDialog.show();
        }
    }

    /**
     * Posts the order payment. bank_code is sent only when the handler's bank info has one, and
     * the hashed password only when an input view is given; PayOrderCallback receives the same
     * view.
     */
    public final void submitPayment(PasswordInputView passwordInput) {
        PayHandler payHandler = this.payHandler;
        PayCallback payCallback = this.payCallback;
        RequestParams params = new RequestParams();
        params.addParam("os_version", Integer.toString(Build.VERSION.SDK_INT));
        params.addParam("token", payHandler.fragment.token);
        params.addParam("ts", Long.toString(System.currentTimeMillis()));
        if (!TextUtils.isEmpty(payHandler.bankInfo.bankCode)) {
            params.addParam("bank_code", payHandler.bankInfo.bankCode);
        }
        if (passwordInput != null) {
            // The fixed prefix is joined to the entered password before hashing, so the server
            // must hash with the same prefix.
            String passCode = "SALT_PLACEHOLDER" + passwordInput.getPassword();
            params.addParam("yaphonepwd", PasswordHasher.hash(passCode));
        }
        payHandler.fragment.showLoading();
        new NfcFragmentHandler(payHandler.fragment).post("https://api.wallet.example/mpack/payOrder", params, new PayOrderCallback(payHandler, payHandler.fragment, payCallback, passwordInput));
    }

    /**
     * Confirms the order with the SMS code; innerTradeCode must already have been set by the
     * earlier prepay response. saveToken becomes save_mobile "1" or "0".
     */
    public final void submitSmsCode(String smsCode, boolean saveToken) {
        PayHandler payHandler = this.payHandler;
        PayCallback payCallback = this.payCallback;
        payHandler.fragment.showLoading();
        RequestParams params = new RequestParams();
        params.addParam("token", payHandler.fragment.token);
        params.addParam("ts", String.valueOf(System.currentTimeMillis()));
        params.addParam("inner_trade_code", payHandler.innerTradeCode);
        params.addParam("smscode", smsCode);
        params.addParam("save_mobile", saveToken ? "1" : "0");
        new NfcFragmentHandler(payHandler.fragment).post(EidUrls.confirmPayOrderUrl, params, new SmsCodeCallback(payHandler, payHandler.fragment, payCallback));
    }

    /**
     * A non-empty errTitle overrides status. Status "2" and "3" open a tip dialog, differing only
     * in the first flag; "1" shows a toast; any other value shows nothing.
     */
    public final void showResultMessage(String errTitle, String status, String message) {
        boolean z = true;
        if (!TextUtils.isEmpty(errTitle)) {
            status = errTitle;
        }
        // The third tip-dialog argument is true only when the message contains "url".
        boolean hasUrl = message.contains("url");
        if (hasUrl) {
            // Converts the server's link markup into an HTML anchor, e.g.
            // "<s><l>url:X</l><t>Y</t></s>" becomes <a href="X">Y</a>.
            message = message.replace("<s><l>url:", "<a href=\"").replace("</l><t>", "\">").replace("</t></s>", "</a>");
        } else {
            z = hasUrl;
        }
        if ("2".equals(status)) {
            dialogHelper.showTipDialog(false, message, z);
        } else if ("3".equals(status)) {
            dialogHelper.showTipDialog(true, message, z);
        } else if ("1".equals(status)) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * While the password sheet exists, Back closes an open sub page first; otherwise it hides the
     * sheet and asks whether to abandon. Either way the key is consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_DOWN || passwordDialog == null) {
            return super.onKeyDown(keyCode, event);
        }
        if (passwordDialog.isSubPageShowing()) {
            passwordDialog.closeSubPage();
        } else {
            passwordDialog.hide();
            new PayAbandonHelper(this);
            showConfirmDialog(new ConfirmBackKeyListener(this));
        }
        return true;
    }

    /**
     * False when no password sheet exists, so the prepay request sends "N" before the sheet has
     * been built.
     */
    public final boolean isBalanceMix() {
        return passwordDialog == null ? false : passwordDialog.isBalanceUsed();
    }
}
