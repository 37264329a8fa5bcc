/*
 * Runs the resend countdown on FindPayPasswordCaptchaFragment. A message's what field is the
 * number of seconds left, and ticks stop once the weakly held fragment is gone or being removed.
 */
package com.valvifen.wallet.account.pwd;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class CountdownHandler extends Handler {
	private WeakReference fragmentRef;

	public CountdownHandler(FindPayPasswordCaptchaFragment fragment) {
		fragmentRef = new WeakReference(fragment);
	}

	@Override
	public final void handleMessage(Message msg) {
		FindPayPasswordCaptchaFragment findPayPasswordCaptchaFragment = (FindPayPasswordCaptchaFragment)fragmentRef.get();
		if (findPayPasswordCaptchaFragment != null && !findPayPasswordCaptchaFragment.isRemoving())
			if (msg.what > 0) {
			// Starting at 3, the label shows 3, 2, 1 a second apart, and the 0 message enables
			// resend.
			sendEmptyMessageDelayed(msg.what - 1, 1000L);
			findPayPasswordCaptchaFragment.sendButton.setText((new StringBuilder(String.valueOf(msg.what))).append("秒后重发").toString());
		} else {
			findPayPasswordCaptchaFragment.enableResend();
		}
	}
}
