/*
 * Sends wallet HTTP requests on behalf of a QPEidBaseFragment. get and post attach the fragment to
 * any BaseResponseHandler callback before delegating to PooledRequest. prepareRequest then adds
 * account and common parameters and a default eid_version. It adds an encrypted copy of the query
 * string when the key allows, then a signature. Subclasses supply the key through getSecretKey.
 */
package com.valvifen.eid.base;

import android.content.Context;

import com.valvifen.wallet.network.WalletRequest;
import com.valvifen.wallet.util.QPWalletUtil;
import com.garvotor.framework.Logger;
import com.garvotor.framework.http.Cancellable;
import com.garvotor.framework.http.PooledRequest;
import com.garvotor.framework.http.RequestParams;
import com.garvotor.framework.http.ResponseHandler;
import com.garvotor.framework.util.Base64Util;

import java.util.HashMap;
import java.util.Map;

public class EidRequestHandler extends PooledRequest {

	private static final String tag = EidRequestHandler.class.getSimpleName();

	private QPEidBaseFragment fragment;
	private Context context2;

	public EidRequestHandler(QPEidBaseFragment fragment) {
		super(fragment.getActivity());
		this.fragment = fragment;
		this.context2 = fragment.getActivity();
		this.timeout = 1000 * 15;
	}

	@Override
	public final Object get(String url, Map headers, RequestParams params, ResponseHandler cb) {
		// The fragment is attached here so BaseResponseHandler can show messages when the response
		// comes back; other handler types pass through untouched.
		if (cb instanceof BaseResponseHandler) {
			((BaseResponseHandler) cb).fragment = fragment;
		}
		return (Cancellable) super.get(url, headers, params, cb);
	}

	@Override
	public final Object post(String url, Map headers, RequestParams params, ResponseHandler cb) {
		if (cb instanceof BaseResponseHandler) {
			((BaseResponseHandler) cb).fragment = fragment;
		}
		return (Cancellable) super.post(url, headers, params, cb);
	}

	/**
	 * Subclasses override this; only a key of exactly 32 characters turns on the encryption step
	 * below.
	 */
	protected String getSecretKey() {
		return "";
	}

	@Override
	protected final void prepareRequest(RequestParams params) {
		// 公共请求参数
		WalletRequest.addAccountParams(params, context2, fragment);
		HashMap<String, String> requestParams = params.getParams();
		WalletRequest.addCommonParams(context2, requestParams);
		// 其他业务参数
		if (!requestParams.containsKey("eid_version")) {
			requestParams.put("eid_version", "100");
		}
		// 签名
		String secretKey = getSecretKey();
		// Any other key length skips encryption silently, yet addSignature below still runs with
		// that key.
		if (secretKey.length() == 32) {
			try {
				String s = WalletRequest.buildQueryString(params.getParams(), keyNames, emptyKeys);
				byte[] encodeBytes = QPWalletUtil.encrypt(s, getSecretKey());
				params.addParam("secure_url_paras", Base64Util.encode(encodeBytes));
			} catch (Exception e) {
				// A failure while building or encrypting is only logged, and the request continues
				// without secure_url_paras.
				Logger.warn(tag, e);
			}
		}

		// Signing runs last, so any secure_url_paras parameter is already in params when it runs.
		WalletRequest.addSignature(params, fragment, secretKey);

	}

	private static final String[] emptyKeys = new String[] { "", "" };
	private static final String[] keyNames = new String[] { "", "", "", "", "", "",
			"", "", "", "",
			"", "", "", "", "",
			"", "", "", "", "", "", "",
			"", "", "", "", "", };

}
