/*
 * Runs the Alipay SDK's pay call on a worker thread and turns its result status into a message for
 * the fragment's result handler. The SDK class is loaded by reflection from a jar in the app files
 * directory through ThirdPartyPayFragment.loadPluginClassLoader, so the jar must already be copied
 * there, as MobilePayCallback does before starting this task. Status codes map to message codes
 * 100 (success), 400 (confirming), 200 (failure) and 300 (cancel or network error), which
 * PayResultHandler turns into broadcast pay results. Any reflection or SDK failure is reported as
 * code 200.
 */
package com.valvifen.wallet.thirdpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.valvifen.wallet.thirdpay.model.AlipayResult;
import com.valvifen.wallet.thirdpay.model.UrlPayInfo;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * <p>
 * Class: AlipayPayTask
 * </p>
 * <p>
 * Description: 支付宝支付
 * </p>
 */
final class AlipayPayTask implements Runnable {
	final ThirdPartyPayFragment owner;

	private final UrlPayInfo orderInfo;

    AlipayPayTask(ThirdPartyPayFragment fragment, UrlPayInfo payInfo) {
        owner = fragment;
        orderInfo = payInfo;
    }

    @Override
    public final void run() {
        final Activity activity = owner.getActivity();
        final String orderInfo_ = orderInfo.data;
        // 异步返回的结果处理
    	final Handler mHandler = owner.resultHandler;
        final Message msg = new Message();
        
        try {
			// Returns null when the jar is missing, so loadClass then throws and the catch block
			// reports the failure.
			ClassLoader loader = ThirdPartyPayFragment.loadPluginClassLoader(activity, "alipaySDK.jar");
			Class<?> sdk = loader.loadClass("com.alipay.sdk.app.PayTask");
			Constructor<?> constructor = sdk.getConstructor(Activity.class);
			Object sdkObj = constructor.newInstance(activity);
			
			// pay is looked up by its String and primitive boolean signature, and true is passed
			// as the boolean argument.
			Method payM = sdk.getMethod("pay", String.class,Boolean.TYPE);
            payM.setAccessible(true);
			final String result = (String)payM.invoke(sdkObj, orderInfo_, true);
			
			final AlipayResult ar = new AlipayResult(result);
			final String memo = ar.memo;
			final String resultStatus = ar.resultStatus;
			// 根据资料判断是否支付成功
			if (TextUtils.equals(resultStatus, "9000")) {
				msg.obj = "订单支付成功";
				// Status 9000 is sent as an empty message with code 100, so msg and its text are
				// not posted; PayResultHandler does not read obj for that code.
				mHandler.sendEmptyMessage(100);
			} else if (TextUtils.equals(resultStatus, "8000")) {
				msg.what = 400;
				msg.obj = "支付结果确认中";
				mHandler.sendMessage(msg);
			} else if (TextUtils.equals(resultStatus, "4000")) {
				msg.what = 200;
				msg.obj = "";
				mHandler.sendMessage(msg);
			} else if (TextUtils.equals(resultStatus, "6001")) {
				msg.what = 300;
				msg.obj = "用户中途取消";
				mHandler.sendMessage(msg);
			} else if (TextUtils.equals(resultStatus, "6002")) {
				msg.what = 300;
				msg.obj = "网络连接出错";
				mHandler.sendMessage(msg);
			} else {
				msg.what = 200;
				// Unlisted statuses fall back to failure 200 with the SDK's memo text, or an empty
				// string when memo is empty.
				msg.obj = TextUtils.isEmpty(memo) ? "" : memo;
				mHandler.sendMessage(msg);
			}
        } catch (Exception e) {
        	msg.what = 200;
        	msg.obj = "请先打开支付宝";
            mHandler.sendMessage(msg);
            // A Toast needs a looper on the calling thread, so this worker thread gets one here,
            // and loop keeps the thread running so the toast can show.
            Looper.prepare();
            Toast.makeText(activity, "请先打开支付宝", Toast.LENGTH_SHORT).show();
			Looper.loop();
        }
    }
}
