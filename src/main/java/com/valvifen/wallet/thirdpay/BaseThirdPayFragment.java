/*
 * Base for the third-party pay screens that reports a pay result by broadcasting an intent whose
 * action is the order token. It also listens for that same action with a PayStateReceiver, so a
 * registered screen closes when a result with a nonzero state arrives for its token.
 * registerPayReceiver must run after token is set, since both the filter and the broadcast use it.
 * onDestroy unregisters the receiver.
 */
package com.valvifen.wallet.thirdpay;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.valvifen.wallet.BaseFragment;

public class BaseThirdPayFragment extends BaseFragment {
    /**
     * The order token, which doubles as the broadcast action; sendPayResult sends nothing while it
     * is null.
     */
    protected String token;
    // 接收器
    private final PayStateReceiver payReceiver = new PayStateReceiver(this, (byte) 0);

    /**
     * <p>
     * Title: sendPayResult
     * </p>
     * <p>
     * Description: 支付结果发出
     * </p>
     * 
     * @param pay_state 支付状态
     * @param resultCode
     * @param resultMsg
     */
    public final void sendPayResult(int pay_state, String resultCode, String resultMsg) {
        Bundle bundle = new Bundle();
        bundle.putInt("pay_state", pay_state);
        try {
            // A non-numeric code, including the empty string several callers pass, is stored as
            // -2.
            bundle.putInt("result_code", Integer.valueOf(resultCode));
        } catch (Exception e) {
            bundle.putInt("result_code", Integer.valueOf("-2"));
        }
        bundle.putString("result_msg", resultMsg);
        if (token != null && getActivity() != null) {
            Intent it = new Intent(token + "");
            it.putExtras(bundle);
            sendAppBroadcast(it);

            Intent it2 = new Intent(token + "");
            it2.putExtras(bundle);
            sendAppBroadcast(it2);
        }
    }

    /**
     * <p>
     * Title: registerPayReceiver
     * </p>
     * <p>
     * Description: 注册接收器
     * </p>
     * 
     * @param token
     */
    public final void registerPayReceiver(String token) {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            // Unregistering first stops a second call, such as the one after login, from
            // registering the receiver twice; the exception from unregistering a receiver that was
            // never registered is swallowed.
            unregisterResultReceiver();
            IntentFilter intentFilter = new IntentFilter(token + "");
            activity.registerReceiver(payReceiver, intentFilter);
        }
    }

    /**
     * <p>
     * Title: unregisterResultReceiver
     * </p>
     * <p>
     * Description: 注销接收器
     * </p>
     */
    private void unregisterResultReceiver() {
        try {
            getActivity().unregisterReceiver(payReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        unregisterResultReceiver();
        super.onDestroy();
    }
}
