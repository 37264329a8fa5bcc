/*
 * Starts a payment described by a UrlPayInfo from an activity. It first requires the package
 * com.tencent.mm to be installed; otherwise it posts a message with what 200 to the handler and
 * stops. A URL-type info opens WebFragment on that URL through PluginLauncher and finishes the
 * activity. Any other info is read as JSON and dispatched by channel_type to one of three
 * QPWalletPlugin calls. Missing parameters show a toast and finish the activity.
 */
package com.valvifen.wallet.thirdpay.launcher;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.qihoo.wallet.QPWalletPlugin;
import com.valvifen.wallet.PluginLauncher;
import com.valvifen.wallet.WebFragment;
import com.valvifen.wallet.thirdpay.model.UrlPayInfo;
import com.garvotor.framework.Logger;

import java.util.List;

import org.json.JSONObject;

public class PayLauncher {

	private final static String TAG = PayLauncher.class.getSimpleName();

	public static void startPay(Activity activity, UrlPayInfo info, Handler h) {
		// Any null argument returns silently, without a message to the handler.
		if (null == activity) {
			return;
		}
		if (null == info) {
			return;
		}
		if (h == null) {
			return;
		}

		boolean isInstall = false;
		PackageManager pm = activity.getPackageManager();
		// Flag 0 requests basic package info only, and the scan stops at the first match.
		List<PackageInfo> pachageInfos = pm.getInstalledPackages(0);
		if (null != pachageInfos) {
			for (int i = 0; i < pachageInfos.size(); i++) {
				PackageInfo packageInfo = pachageInfos.get(i);
				if (packageInfo.packageName.equals("com.tencent.mm")) {
					isInstall = true;
					break;
				}
			}
		}
		if (isInstall == false) {
			Message msg = new Message();
			// The handler recognises this case by what == 200, and obj carries the text to show.
			msg.what = 200;
			msg.obj = "\u60a8\u672a\u5b89\u88c5\u5fae\u4fe1\uff0c\u8bf7\u4f7f\u7528\u5176\u4ed6\u65b9\u5f0f\u652f\u4ed8";
			h.sendMessage(msg);
			return;
		}
		if (info != null) {
			// isUrl comes from optString, so it is never null. Only the exact value "Y" takes the
			// URL path, and an empty data then does nothing.
			if (info.isUrl.equals("Y")) {
				String data = info.data;
				if (!TextUtils.isEmpty(data)) {
					Bundle argsExt = WebFragment.buildArguments("微信支付", data);
					PluginLauncher.launch(activity, WebFragment.class.getName(), argsExt);
					activity.finish();
				}
			} else {
				try {
					JSONObject jsonObject = new JSONObject(info.data);
					String channelType = jsonObject.optString("channel_type");
					String bankTradeCode = jsonObject.optString("bank_trade_code");
					String innerTradeCode = jsonObject.optString("inner_trade_code");
					// The key "angent_id" is read as spelled here. An empty value rejects every
					// channel.
					String agentId = jsonObject.optString("angent_id");
					String nowParams = jsonObject.optString("now_params");
					if (!TextUtils.isEmpty(agentId)) {
						if (channelType.equals("HEEPAY_WEIXIN")) {
							if (TextUtils.isEmpty(innerTradeCode) || TextUtils.isEmpty(bankTradeCode)) {
								Toast.makeText(activity, "交易参数错误", Toast.LENGTH_SHORT).show();
								activity.finish();
							} else {
								// The parts are joined with commas in the order bank, agent,
								// inner. For example, B1, A9 and I3 give "B1,A9,I3".
								String payparams = bankTradeCode + "," + agentId + "," + innerTradeCode;
								Logger.debug(TAG, "payByHeepay: " + payparams);
								QPWalletPlugin.WXPayByHeepay(activity, payparams);
							}
						} else if (channelType.equals("IPAY_WEIXIN")) {
							if (TextUtils.isEmpty(bankTradeCode)) {
								Toast.makeText(activity, "交易参数错误", Toast.LENGTH_SHORT).show();
								activity.finish();
							} else {
								// For example, bank code B1 and agent A9 give
								// "transid=B1&appid=A9". Only this channel also receives the
								// handler.
								String payparams = "transid=" + bankTradeCode + "&appid=" + agentId;
								Logger.debug(TAG, "activity = " + activity + " paramsString = " + payparams);
								QPWalletPlugin.WXPayByIApp(activity, h, agentId, payparams);
							}
						} else if ("NOW_WEIXIN_SDK".equals(channelType)) {
							if (TextUtils.isEmpty(nowParams)) {
								Toast.makeText(activity, "交易参数错误", Toast.LENGTH_SHORT).show();
								activity.finish();
							} else {
								// now_params is passed on unchanged. A channel_type that matches
								// none of the three branches does nothing.
								QPWalletPlugin.WXPayByIPayNow(activity, nowParams);
							}
						}
					} else {
						Toast.makeText(activity, "参数错误", Toast.LENGTH_SHORT).show();
						activity.finish();
					}
				} catch (Exception e) {

				}
			}
		}

	}

}
