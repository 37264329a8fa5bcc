/*
 * Parses JSON HTTP responses for the eID pages and routes them by result_code to the owning
 * fragment or to subclass callbacks. parseJson logs the body and returns the parsed object.
 * onJsonSuccess shows a fixed message or an alert for certain codes, calls onSuccess for 0000, and
 * sends every other code through a FailureRunnable. handleStatusCode turns transport status codes
 * into text for onFailure. The fragment field must be set before a response arrives;
 * EidRequestHandler sets it when the request is sent.
 */
package com.valvifen.eid.base;

import android.text.TextUtils;

import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.R;
import com.garvotor.framework.Logger;
import com.garvotor.framework.http.RetryPolicy;
import com.garvotor.framework.http.handler.JsonResponseHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.json.JSONObject;

public class BaseResponseHandler extends JsonResponseHandler {

	static {
		// Runs once when the class loads, registering EidException with RetryPolicy both as a
		// retry and as an ignore exception.
		RetryPolicy.addRetryException(EidException.class);
		RetryPolicy.addIgnoreException(EidException.class);
	}
	/**
	 * Set by EidRequestHandler.get and post; the account-invalid, alert and 101 branches
	 * dereference it, so they throw NullPointerException if it was never set.
	 */
	public BaseFragment fragment;
	/**
	 * Read by FailureRunnable to choose between onBusinessError and onFailure with code 102.
	 */
	boolean showMessage;
	

	@Override
	public final Object parseResponse(Header[] headers, HttpEntity entity) {
		// Delegates to parseJson, so the parsed object handed on is that JSONObject.
		return parseJson(headers, entity);
	}

	public BaseResponseHandler() {
		this(false);
	}

	public BaseResponseHandler(boolean showMessage) {
		this.showMessage = showMessage;
	}

	@Override
	public final JSONObject parseJson(Header[] headers, HttpEntity entity) {
		JSONObject json = super.parseJson(headers, entity);
		if (json == null) {
			// A null parse result is returned at once, before any logging.
			return json;
		}
		Logger.debug("QPWalletBaseResponseHandler",json.toString());
		JSONObject record = json.optJSONObject("record");
		if (record == null) {
			// Without a record object the response is returned unchanged; with one, the same json
			// object is still returned.
			return json;
		}
		// 参与排序的字段
		final LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		// 将签名参数去除
		Iterator<String> keys = record.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			String value = record.optString(key);
			if (!TextUtils.equals(key, "sign")) {
				params.put(key, value);
			}
		}
		// 开始按照首字母升序排序
		List<String> keySet = new ArrayList<String>(params.keySet());
		Collections.sort(keySet);
		StringBuilder stringBuilder = new StringBuilder();
		for (int i = 0; i < keySet.size(); i++) {
			String key = keySet.get(i);
			String value = params.get(key);
			stringBuilder.append(key).append('=').append(value);
			if (i != keySet.size() - 1) {
				stringBuilder.append('&');
			}
		}
		return json;
	}

	@Override
	public final void onJsonSuccess(Header[] headers, JSONObject json) {
		
		Logger.debug("QPWalletBaseResponseHandler",json.toString());
		String resultCode = json.optString("result_code");
		String resultMsg = json.optString("result_msg");
		// These three codes only show the account-invalid message; neither onSuccess nor any
		// failure callback runs.
		if ("-1017".equals(resultCode) || "1008".equals(resultCode) || "8903".equals(resultCode)) {
			fragment.showMessageRes(R.string.qp_wallet_error_account_invalid);
		} else if ("-1047".equals(resultCode) || "2005".equals(resultCode)) {
			// These two codes show the server's result_msg in an alert, again without any
			// callback.
			fragment.showAlert(resultMsg);
		} else {
			// Both runnables are built but only one runs, synchronously on this thread; 0000 goes
			// to onSuccess, and any other code goes to the failure path, including a missing
			// result_code, which optString returns as an empty string.
			Runnable success = new SuccessRunnable(this, json);
			Runnable fail = new FailureRunnable(this, json, resultCode);
			if (TextUtils.equals(resultCode, "0000")) {
				success.run();
			} else {
				fail.run();
			}
		}
	}

	@Override
	public final void handleStatusCode(int code) {
		// Code 101 shows the sign-invalid message and skips onFailure.
		if (code == 101) {
			fragment.showMessageRes(R.string.qp_wallet_error_sign_invalid);
		} else {
			String statusCode = "";
			if (code == 2) {
				statusCode = "";
			} else if (code == 3) {
				statusCode = "网络连接超时";
			} else if (code == 5) {
				statusCode = "";
			} else if (code == 4) {
				statusCode = "";
			} else if (code == -1) {
				statusCode = "网络任务已经被取消";
			} else if (code == 6) {
				statusCode = "";
			} else if (code == 7) {
				statusCode = "";
			} else if (code == 8) {
				statusCode = "";
			}
			// Only codes 3 and -1 get text; every other code, listed or not, reaches onFailure
			// with its own value and an empty message.
			onFailure(code, statusCode);
		}
	}

	/**
	 * 服务器返回码为0000时回调,由子类针对业务进行处理
	 * @param json
	 */
	public void onSuccess(JSONObject json) {
	};

	/**
	 * 如果showMessage为true,业务错误回调onBusinessError,不会回调此方法
	 * @param code
	 * @param message
	 */
	public void onFailure(int code, String message) {
	};

	/**
	 * 针对业务逻辑中的错误处理
	 * @param resultCode
	 * @param resultMsg
	 * @param json
	 */
	public void onBusinessError(String resultCode, String resultMsg, JSONObject json) {
	}
}
