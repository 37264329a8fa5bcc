/*
 * Base handler for encrypted wallet replies. The body is AES-decrypted with a key derived from
 * secretKey, parsed as JSON, and sorted by result_code into a shown message, an alert, a success
 * record or a business error. Subclasses override onRecordReceived and onBusinessError.
 * SignedHttpRequest fills in fragment and secretKey when it sends a request with this handler.
 */
package com.valvifen.wallet.consume;

import android.text.TextUtils;

import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.WalletStringIds;
import com.valvifen.wallet.common.ResultCodeMessages;
import com.valvifen.wallet.common.ResultExtras;
import com.valvifen.wallet.util.AesUtil;
import com.garvotor.framework.Logger;
import com.garvotor.framework.http.handler.TextResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

public class MobileResponseHandler extends TextResponseHandler {
    public BaseFragment fragment;
    public String secretKey;

    @Override
    public final void onTextSuccess(Header[] headers, String responseStr) {
        JSONObject rsp;
        try {
            String decryped = AesUtil.decrypt(responseStr,
                    ConsumeConstants.getPayTypeValue(secretKey));
            rsp = new JSONObject(decryped);
            Logger.error("MobileResponseHandler", "onSuccess received : " + decryped);
        } catch (Exception e) {
            // A decryption or parse failure is reported as status 8 through handleStatusCode, so
            // it reaches onBusinessError like any transport failure.
            handleStatusCode(8);
            return;
        }
        String resultCode = rsp.optString("result_code");
        String failMessage = rsp.optString("result_msg");
        // These result codes only show a message on the fragment and never reach onBusinessError.
        // With no fragment, the reply is dropped.
        if ("-1017".equals(resultCode) || "1008".equals(resultCode) || "8903".equals(resultCode)) {
            if (fragment != null) {
                fragment.showMessageRes(WalletStringIds.qp_wallet_error_account_invalid);
            }
        } else if ("-1047".equals(resultCode) || "2005".equals(resultCode)) {
            if (fragment != null) {
                fragment.showAlert(failMessage);
            }
        } else if (TextUtils.equals(resultCode, "0000")) {
            Object data = rsp.opt("record");
            try {
                // An exception thrown from a subclass's onRecordReceived is also turned into
                // status 8.
                onRecordReceived(data);
            } catch (Exception e) {
                handleStatusCode(8);
            }
        } else {
            if (TextUtils.isEmpty(failMessage)) {
                failMessage = "";
            }
            // Any other code passes the code, the message and the extras from
            // ResultExtras.getExtras. A missing result_msg is replaced before the call.
            onBusinessError(resultCode, failMessage, ResultExtras.getExtras(rsp));
        }
    }

    @Override
    public final void handleStatusCode(int statusCode) {
        // Status codes are mapped to a code and message through ResultCodeMessages, and on this
        // path the last argument is always "1".
        onBusinessError(ResultCodeMessages.getCode(statusCode), ResultCodeMessages.getMessage(statusCode), "1");
    }

    public void onRecordReceived(Object record) {

    }

    public void onBusinessError(String errCode, String errMsg, String requestCode) {

    }
}
