/*
 * Holds a handler and its response, and on run passes the response to the handler's onSuccess on
 * the calling thread.
 */
package com.valvifen.eid.base;

import org.json.JSONObject;

final class SuccessRunnable implements Runnable {

	final BaseResponseHandler handler;

	private final JSONObject response;

	SuccessRunnable(BaseResponseHandler handler, JSONObject response) {
		this.handler = handler;
		this.response = response;
	}

	@Override
	public final void run() {
		handler.onSuccess(response);
	}

}
