/*
 * Base callback that turns a text HTTP reply into one of two hooks. When "result_code" is "0000"
 * it calls handleSuccess with the "record" value; otherwise it calls handleFailure with a message.
 * Subclasses override only those two hooks. Parse errors and exceptions thrown by handleSuccess
 * are mapped through handleStatusCode(8) into handleFailure.
 */
package com.valvifen.wallet.consume.qcoin;

import android.text.TextUtils;

import com.valvifen.wallet.common.ResultCodeMessages;
import com.valvifen.wallet.common.ResultExtras;
import com.garvotor.framework.Logger;
import com.garvotor.framework.http.handler.TextResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

public class JsonResponseCallback extends TextResponseHandler {

    private static final String TAG = JsonResponseCallback.class.getSimpleName();

    @Override
    public final void onTextSuccess(Header[] headers, String content) {
        JSONObject response;
        try {
            response = new JSONObject(content);
            Logger.debug(TAG, "onSuccess received");
        } catch (Exception e) {
            handleStatusCode(8);
            return;
        }

        String result_code = response.optString("result_code");
        String result_msg = response.optString("result_msg");
        // With any other code, or none, the reply's "result_msg" is passed on, falling back to a
        // fixed server-error text when it is empty.
        if (TextUtils.equals(result_code, "0000")) {
            Object record = response.opt("record");
            // opt may return null or a non-object value; a subclass cast that fails on it lands in
            // the catch below.
            try {
                handleSuccess(record);
            } catch (Exception e) {
                handleStatusCode(8);
            }
        } else {
            String errorMessage = TextUtils.isEmpty(result_msg) ? "服务器返回异常" : result_msg;
            ResultExtras.getExtras(response);
            handleFailure(errorMessage);
        }
    }

    public void handleSuccess(Object m) {}

    @Override
    public final void handleStatusCode(int status) {
        ResultCodeMessages.getCode(status);
        handleFailure(ResultCodeMessages.getMessage(status));
    }

    public void handleFailure(String errorMessage) {}

}
