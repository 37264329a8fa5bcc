/*
 * Acts as the entry step of a trade: it makes sure the user is logged in, then fetches and decodes
 * the order. initView requests login with request code 1, and onActivityResult resumes on that
 * code. That path, and onActivityCreated when the user is already logged in, both call
 * upgradePlugin for type-0 tokens and then initOverlay. initOverlay shows loading and posts the
 * order request with an OrderCallback. parseOrder turns the response into orderModel using the
 * token's secKey, and any decoding failure is rethrown to its caller unchanged.
 */
package com.valvifen.wallet.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo.wallet.QPAccountInfo;
import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.WalletStringIds;
import com.valvifen.wallet.account.model.RealNameInfo;
import com.valvifen.wallet.pay.model.BankCardPayModel;
import com.valvifen.wallet.pay.model.MpackPayModel;
import com.valvifen.wallet.pay.model.OrderModel;
import com.valvifen.wallet.network.WalletRequest;
import com.valvifen.wallet.network.WalletResponseHandler;
import com.valvifen.wallet.util.QPWalletUtil;
import com.garvotor.framework.Logger;
import com.garvotor.framework.http.RequestParams;
import com.garvotor.framework.util.Base64Util;
import com.garvotor.framework.util.ZlibUtil;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class TradeEntryFragment extends TradeStepFragment {

    private static final String TAG = TradeEntryFragment.class.getSimpleName();

    @Override
    public final void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // The order is not fetched here; onActivityCreated or the login result does that once the
        // user is logged in.
        if (!isLoggedIn()) {
            // 未登录需要登录
            login(1);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (isLoggedIn()) {
            if (orderToken != null && orderToken.type == 0) {
                upgradePlugin();
            }
            initOverlay();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the login(1) call in initView.
        if (requestCode == 1) {
            // 登录界面返回后判断是否登录了
            if (isLoggedIn()) {
                if (orderToken != null && orderToken.type == 0) {
                    upgradePlugin();
                }
                initOverlay();
            } else {
                // 未登录, 终止流程
                sendPayResult(300, "-1", getString(WalletStringIds.qp_wallet_pay_state_cancel));
            }
        }
    }

    protected abstract void onOrderLoaded();

    /**
     * orderToken must already be set, since its token is read directly; the base initView fills it
     * from the arguments.
     */
    protected final void initOverlay() {
        showLoading();
        requestOrder(this, orderToken.token, new OrderCallback(this));
    }

    /**
     * Fetches the order of the token for the signed-in account.
     */
    static void requestOrder(BaseFragment owner, String token, WalletResponseHandler callback) {
        // Each account credential is added only when the account exists and the value is
        // non-empty, so without an account only the token is posted.
        QPAccountInfo accountInfo = owner.getAccountInfo();

        RequestParams params = new RequestParams();
        params.addParam("token", token);
        if (accountInfo != null && !TextUtils.isEmpty(accountInfo.mQCookie)) {
            params.addParam("qcookie", accountInfo.mQCookie);
        }
        if (accountInfo != null && !TextUtils.isEmpty(accountInfo.mTCookie)) {
            params.addParam("tcookie", accountInfo.mTCookie);
        }
        if (accountInfo != null && !TextUtils.isEmpty(accountInfo.mQid)) {
            params.addParam("qihoo_id", accountInfo.mQid);
        }
        if (accountInfo != null && !TextUtils.isEmpty(accountInfo.mToken)) {
            params.addParam("access_token", accountInfo.mToken);
        }

        // The response, including any error, goes to the given callback.
        WalletRequest request = new WalletRequest(owner);
        request.post("https://api.examplewallet.example/mpack/getOrder/v/2", params, callback);
    }

    /**
     * Replaces orderModel, or leaves it unchanged if decoding throws. orderToken and its secKey
     * must be set.
     */
    protected final void parseOrder(JSONObject response) {
        orderModel = decodeOrder(getActivity(), response, orderToken.secKey);
    }

    /**
     * Decrypts and inflates "orderdata" with the order's key and reads the order from it.
     */
    static OrderModel decodeOrder(Context context, JSONObject response, String key) {
        try {
            // The pipeline Base64-decodes "orderdata", decrypts it with key, zlib-inflates it,
            // parses it as JSON, and then copies each top-level key into the model.
            OrderModel model = new OrderModel();
            String encodeData = response.getString("orderdata");
            byte[] decrypt = QPWalletUtil.decrypt(context,
                    Base64Util.decode(encodeData), key);
            String orderData = new String(ZlibUtil.decompress(decrypt));
            Logger.debug(TAG, orderData.toString());
            if (decrypt == null) {
                throw new RuntimeException();
            }
            JSONObject orderObj = new JSONObject(orderData);
            accountCenter = new RealNameInfo(orderObj);
            // Every key is stored as a string. "support" is also parsed, one entry per pay mode,
            // into bankCardPay or mpackPay. For example, a support array with a BANKCARD entry and
            // an MPACK entry sets both models, and entries with any other pay_mode are skipped.
            Iterator<String> itr = orderObj.keys();
            while (itr.hasNext()) {
                String k = itr.next();
                if ("support".equals(k)) {
                    JSONArray supportArr = orderObj.getJSONArray(k);
                    for (int i = 0; i < supportArr.length(); i++) {
                        JSONObject supportObj = supportArr.getJSONObject(i);
                        final String payMode = supportObj.getString("pay_mode");
                        // A failure while building one pay-mode model is caught, so the remaining
                        // entries and keys are still read and that model stays unset.
                        try {
                            if ("BANKCARD".equals(payMode)) {
                                model.bankCardPay = new BankCardPayModel(
                                        supportObj);
                            } else if ("MPACK".equals(payMode)) {
                                model.mpackPay = new MpackPayModel(
                                        supportObj);
                            }
                        } catch (Exception e) {
                            e.getStackTrace();
                        }
                    }
                    // Android's getString coerces the array to its JSON text, so the raw support
                    // list is stored as well.
                    model.put(k, orderObj.getString(k));
                } else {
                    model.put(k, orderObj.getString(k));
                }
            }
            // An order that fails isValid is rejected with an exception instead of being returned.
            if (!model.isValid()) {
                throw new RuntimeException();
            }
            return model;
        } catch (Throwable thrown) {
            // Checked exceptions such as JSONException leave through sneakyThrow unchanged and
            // undeclared; sneakyThrow never returns, so this throw only ends the method.
            throw sneakyThrow(thrown);
        }
    }

    // 不声明受检异常而原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
