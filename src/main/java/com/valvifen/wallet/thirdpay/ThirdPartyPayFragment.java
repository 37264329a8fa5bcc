/*
 * Pays an order through an outside channel chosen by payType. After reading token, key and type
 * from its arguments, it registers for the token's result broadcast and logs the user in if needed
 * (request code 300). It then posts the mobile-pay request, whose MobilePayCallback starts the
 * chosen channel. Outcomes arrive through resultHandler or through onActivityResult, which maps
 * response codes to pay states 100 success, 200 failure, 300 cancel and 600. loadPluginClassLoader
 * builds a class loader for a jar and installs it into the activity's package info through
 * reflection.
 */
package com.valvifen.wallet.thirdpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.qihoo.wallet.plugin.HostResultActivity;
import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.PluginLauncher;
import com.valvifen.wallet.WalletStringIds;
import com.valvifen.wallet.thirdpay.provider.LabelProvider;
import com.valvifen.wallet.util.ReflectUtil;
import com.garvotor.framework.Logger;
import com.garvotor.framework.http.RequestParams;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Field;

public class ThirdPartyPayFragment extends BaseThirdPayFragment {
    /**
     * Defines global String “TAG”.
     */
    static final String TAG = ThirdPartyPayFragment.class.getSimpleName();

    /**
     * 支付类型
     */
    String payType;

    /**
     * 验签秘钥
     */
    String secKey;

    /**
     * 第三方支付结果处理
     */
    protected Handler resultHandler = new PayResultHandler(this);

    /**
     * <p>
     * Title: launch
     * </p>
     * <p>
     * Description: 启动
     * </p>
     * 
     * @param fragment
     * @param payType
     * @param token
     * @param secKey
     */
    public static void launch(BaseFragment fragment, String payType,
        String token, String secKey) {
        // These keys must match the ones initView reads back.
        Bundle bundle = new Bundle();
        bundle.putString("third_type", payType);
        bundle.putString("third_token", token);
        bundle.putString("third_seckey", secKey);

        PluginLauncher.launchResult(fragment,
            HostResultActivity.Translucent.class, ThirdPartyPayFragment.class
                .getName(), bundle);
    }

    @Override
    protected final void initView(android.os.Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null) {
        	token = bundle.getString("third_token");
            secKey = bundle.getString("third_seckey");
            payType = bundle.getString("third_type");
            // Setup stops only when both token and key are empty; either one alone is enough to
            // continue.
            if(TextUtils.isEmpty(token) && TextUtils.isEmpty(secKey))
            	return;
        } else {
        	return;
        }
        registerPayReceiver(token);

        // 判断是否登录
        if (!isLoggedIn()) {
            // onActivityResult checks request code 300 to resume after login.
            login(300);
        } else {// 已经登录
            initOverlay();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.error("onActivityResult", requestCode + "");
        if (requestCode == 300) {
            if (isLoggedIn()) {
                // Registers again after login before requesting pay data; registerPayReceiver
                // unregisters first, so the registration is not doubled.
                registerPayReceiver(token);
                initOverlay();
            } else {
                // A login that did not complete reports state 400 with code -1.
                sendPayResult(400, "-1", getString(WalletStringIds.qp_wallet_pay_state_cancel));
            }
        } else {
            if (data == null) {
                Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT).show();
                getActivity().finish();
            } else if (resultCode == 4128) {
                String respCode = data.getStringExtra("respCode");
                Logger.error("respCode", respCode);
                if ("01".equals(respCode)) {
                    sendPayResult(100, "0", null);
                } else if ("-1".equals(respCode)) {
                    sendPayResult(200, "-2", "");
                } else if ("00".equals(respCode)) {
                    sendPayResult(300, "-1",
                        getString(WalletStringIds.qp_wallet_pay_state_cancel));
                } else {
                    sendPayResult(600, "-5", "");
                }
            } else {
                // Here 00 means success, 02 cancel, 01 failure and 03 state 600; the last two
                // carry errorCode followed by respMsg, so E1 and busy give the message E1busy.
                String respCode = data.getStringExtra("respCode");
                String errorCode = data.getStringExtra("errorCode");
                String respMsg = data.getStringExtra("respMsg");
                StringBuilder sb = new StringBuilder();
                if ("00".equals(respCode)) {
                    sendPayResult(100, "0", null);
                } else if ("02".equals(respCode)) {
                    sendPayResult(300, "-1",
                        getString(WalletStringIds.qp_wallet_pay_state_cancel));
                } else if ("01".equals(respCode)) {
                    sb.append("").append(errorCode).append("" + respMsg);
                    sendPayResult(200, "-2", sb.toString());
                } else if ("03".equals(respCode)) {
                    sb.append("").append(errorCode).append("" + respMsg);
                    sendPayResult(600, "-5", sb.toString());
                } else {
                    sendPayResult(600, "-5", "");
                }
            }
        }
    }

    /**
     * <p>
     * Title: initOverlay
     * </p>
     * <p>
     * Description: 设置支付参数
     * </p>
     */
    private void initOverlay() {
        // MobilePayCallback hides this loading on both the success and the business-error paths.
        showLoading();
        RequestParams params = new RequestParams();
        params.addParam("token", token);
        // The pay type is sent under the bank_code key.
        params.addParam("bank_code", payType);
        LabelProvider provider = new LabelProvider(this, secKey);
        provider.post("https://api.wallet.example/mpack/mobilePay", params, new MobilePayCallback(this));
    }

    /**
     * 从应用文件目录加载jar，并替换LoadedApk的类加载器
     * @param activity
     * @param packageName
     * @return
     */
    public static ClassLoader loadPluginClassLoader(Activity activity, String packageName) {
        // Returns null for an empty name or a missing file; AlipayPayTask then fails on loadClass
        // and reports the failure.
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }

        final File apkFile = new File(activity.getFilesDir()
                + File.separator + packageName);
        if (!apkFile.exists()) {
            return null;
        }

        ClassLoader clLoader = null;

        // Reads the package info of the activity's base context and its current class loader by
        // reflection; that loader becomes the parent, so classes not in the jar still resolve
        // through it.
        Object mPackageInfo = ReflectUtil.getFieldValue(activity, "mBase.mPackageInfo");
        Object mClassLoader = ReflectUtil.getFieldValue(mPackageInfo, "mClassLoader");

        // The jar's own directory is also used as the optimized-dex output directory, and no
        // native library path is given.
        clLoader = new DexClassLoader(apkFile.getAbsolutePath(), apkFile.getParent(), null,
                (ClassLoader) mClassLoader);

        // Installing the new loader into the package info is best effort: any failure is ignored
        // and the loader is still returned, so the caller can load the jar's classes either way.
        try {
            // [0] 字段，[1] 字段所属对象
            Object[] fieldInfo = ReflectUtil.resolveFieldPath(mPackageInfo, "mClassLoader");
            if (fieldInfo == null)
                throw new NoSuchFieldException("field: " + "mClassLoader");

            Field mClassLoaderField = (Field) fieldInfo[0];

            mClassLoaderField.setAccessible(true);
            mClassLoaderField.set(fieldInfo[1], clLoader);

        } catch (Exception e) {

        }
        return clLoader;
    }
}
