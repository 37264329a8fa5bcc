/*
 * Handles the reply to the mobile-pay request made by ThirdPartyPayFragment: the record's data
 * field is Base64-decoded, decrypted with the fragment's secKey, zlib-decompressed and parsed into
 * a UrlPayInfo. For type MOBILE_ZFB the SDK jar is copied from assets into the files directory and
 * an AlipayPayTask is started on a new thread. The two weixin types go to PayLauncher, and any
 * other type reports result 200 as unsupported. Outcomes from both channels come back through the
 * fragment's resultHandler. Business errors show their message, then close the screen.
 */
package com.valvifen.wallet.thirdpay;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.valvifen.wallet.WalletStringIds;
import com.valvifen.wallet.network.WalletResponseHandler;
import com.valvifen.wallet.thirdpay.launcher.PayLauncher;
import com.valvifen.wallet.thirdpay.model.UrlPayInfo;
import com.valvifen.wallet.util.FileUtil;
import com.valvifen.wallet.util.QPWalletUtil;
import com.garvotor.framework.Logger;
import com.garvotor.framework.util.Base64Util;
import com.garvotor.framework.util.ZlibUtil;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * <p>
 * Class: MobilePayCallback
 * </p>
 */
final class MobilePayCallback extends WalletResponseHandler {
	final ThirdPartyPayFragment owner;

    MobilePayCallback(ThirdPartyPayFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onSuccessData(JSONObject response) {
        owner.dismissLoading();
        try {
            JSONObject record = response.optJSONObject("record");
            // getString throws when data is absent, and a null record throws here as well; both
            // cases land in the catch and become status code 5.
            String data = record.getString("data");
            byte[] at = QPWalletUtil.decrypt(owner.getActivity(), //
                Base64Util.decode(data), owner.secKey);
            String result = new String(ZlibUtil.decompress(at));
            Logger.debug(ThirdPartyPayFragment.TAG, result.toString());

            if (at != null) {
                JSONObject jsonObject = new JSONObject(result);
                UrlPayInfo orderInfo = new UrlPayInfo(jsonObject);
                // If the order info is not valid, nothing further happens: loading is already
                // hidden and no result is sent.
                if (orderInfo.getValid()) {
                    if (owner.payType.equals("MOBILE_ZFB")) {
                        final Context cxt = owner.getActivity();
						// 将assets中的支付宝SDK复制到文件目录
						final File file = new File(new File(cxt.getFilesDir() + File.separator + "alipaySDK.jar").getAbsolutePath());
						InputStream ins = null;
						FileOutputStream fos = null;
						try {
							ins = cxt.getAssets().open("alipaySDK.jar");
							fos = new FileOutputStream(file);
							byte[] buf = new byte[1024];
					        int len ;
					        // read returns -1 at the end of the stream, which ends the loop.
					        while((len = ins.read(buf)) > 0) {
					        	fos.write(buf, 0, len);
					        }
						} catch(IOException e) {
						} finally {
							try {
								if(ins != null)
									ins.close();
								if(fos != null)
									fos.close();
							} catch (IOException e) {}
						}
						
						if(!FileUtil.fileExists(cxt, "alipaySDK.jar")) {
							Logger.debug(ThirdPartyPayFragment.TAG, "" +
									"alipaySDK.jar" + "");
						} else {
							Logger.debug(ThirdPartyPayFragment.TAG, "" +
									"alipaySDK.jar" + "");
						}
                        // 调用AlipaySDKPayer
                        Runnable payRunnable = new AlipayPayTask(owner, orderInfo);
                        // The SDK's pay call runs on its own thread, and AlipayPayTask posts its
                        // outcome back through resultHandler.
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } else if (owner.payType.equals("MOBILE_WEIXIN")
                    		|| owner.payType.equals("WAP_WEIXIN")) {
                        new PayLauncher();
                        PayLauncher.startPay(owner.getActivity(), orderInfo, owner.resultHandler);
                    } else {
                        // Unsupported types report failure state 200 with code -2.
                        owner.sendPayResult(200,"-2", owner.getActivity().getString(
                        		WalletStringIds.qp_wallet_not_support_pay_method));
                    }
                }
            }
        } catch (Exception e) {
            handleStatusCode(5);
        }
    }

    @Override
    public final void onBusinessResult(String resultCode, //
                                       String resultMsg, String data) {
        // Loading is hidden and the screen closed on every business result, but the message is
        // shown only when it is non-empty.
        owner.dismissLoading();
        if (!TextUtils.isEmpty(resultMsg)) {
			Toast.makeText(owner.getActivity(), resultMsg, Toast.LENGTH_SHORT).show();
        }
        owner.dismissAndFinish();
    }
}
