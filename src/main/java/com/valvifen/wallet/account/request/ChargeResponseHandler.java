/*
 * Decrypts a charge reply with the one-time key made in ChargeRequest. It passes the token, the
 * secret key and an optional hint to the listener. The loading state is dismissed after either
 * outcome.
 */
package com.valvifen.wallet.account.request;

import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.network.WalletResponseHandler;
import com.valvifen.wallet.util.QPWalletUtil;
import com.garvotor.framework.util.Base64Util;

import org.json.JSONObject;

final class ChargeResponseHandler extends WalletResponseHandler {
    
    private final BaseFragment fragment;
    
    private final String md5;
    
    private final ChargeListener listener;
    
    ChargeResponseHandler(BaseFragment fragment, String md5, ChargeListener listener) {
        super();
        this.fragment = fragment;
        this.md5 = md5;
        this.listener = listener;
    }
    
    @Override
    public final void onSuccessData(JSONObject dataJson) {
        // These cases all throw into the catch, which reports status 8 instead of calling the
        // listener: a missing record, bad Base64, failed decryption, text that is not JSON, or a
        // missing "token" or "seckey". Only "hint_msg" is optional; it becomes null when absent.
        try {
            JSONObject recordJson = dataJson.optJSONObject("record");
            String data = recordJson.optString("encrypt_data");
            byte[] xp = Base64Util.decode(data);
            byte[] rawData = QPWalletUtil.decrypt(fragment.getActivity(), xp, md5);
            String rawStr = new String(rawData);
            JSONObject resultJson = new JSONObject(rawStr);
            String token = resultJson.getString("token");
            String seckey = resultJson.getString("seckey");
            String appendinfo = resultJson.has("hint_msg") ? resultJson.getString("hint_msg") : null;
            this.listener.onChargeToken(token, seckey, appendinfo);
        } catch (Exception e) {
            handleStatusCode(8);
        }
        fragment.dismissLoading();
    }
    
    @Override
    public final void onBusinessResult(String status, String msg, String data) {
        this.listener.onError(msg);
        fragment.dismissLoading();
    }
}
