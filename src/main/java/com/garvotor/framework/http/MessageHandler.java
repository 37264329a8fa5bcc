/*
 * Handler that forwards each message to its ResponseHandler's dispatchMessage on the looper of the
 * creating thread, which is the main thread once bound.
 */
package com.garvotor.framework.http;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {

		private final ResponseHandler owner;

		MessageHandler(ResponseHandler responseHandler) {
			owner = responseHandler;
		}

		@Override
		public final void handleMessage(Message message) {
			owner.dispatchMessage(message);
		}
}
