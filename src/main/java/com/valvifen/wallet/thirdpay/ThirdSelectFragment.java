/*
 * Lists the pay methods available for an order and starts the chosen one. After reading token, key
 * and flags from its arguments, it registers for the token's result broadcast and inflates its
 * views with loading shown. It logs the user in if needed (request code 300), then requests the
 * supported pay types, whose reply goes to SupportTypeCallback. ChargeClickListener reads payType,
 * secKey, directPay and fromFlow from this fragment. The title back button and the hardware back
 * key both report a cancel result.
 */
package com.valvifen.wallet.thirdpay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo.wallet.support.v4.app.FragmentActivity;
import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.WalletLayoutIds;
import com.valvifen.wallet.WalletStringIds;
import com.valvifen.wallet.thirdpay.model.ProductInfo;
import com.valvifen.wallet.thirdpay.provider.LabelProvider;
import com.valvifen.wallet.view.StateViewLayout;
import com.garvotor.framework.http.RequestParams;

public class ThirdSelectFragment extends BaseThirdPayFragment {

    /**
     * Defines global String “TAG”.
     */
    static final String TAG = ThirdSelectFragment.class.getSimpleName();

    /**
     * 支付类型
     */
    String payType;

    /**
     * 验签秘钥
     */
    String secKey;

    ProductInfo payTypes;

    TextView nameView;

    TextView moneyView;

    Button chargeButton;

    StateViewLayout stateView;

    LinearLayout selectLayout;

    /**
     * Read from the DIRECT_PAY argument and passed only to the wallet pay screen.
     */
    boolean directPay = false;

    /**
     * Read from the from_flow argument; only the wallet path passes it on.
     */
    boolean fromFlow = false;

    View.OnClickListener clickListener = new ChargeClickListener(this);

    @Override
    protected final void initView(android.os.Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            token = bundle.getString("third_token");
            secKey = bundle.getString("third_seckey");
            directPay = bundle.getBoolean("DIRECT_PAY", false);
            fromFlow = bundle.getBoolean("from_flow", false);
            // Setup stops only when both token and key are empty, before the layout is set or the
            // receiver registered.
            if (TextUtils.isEmpty(token) && TextUtils.isEmpty(secKey))
                return;
        } else {
            return;
        }
        registerPayReceiver(token);

        setContentLayout(WalletLayoutIds.qp_wallet_third_select_fragment);
        stateView = (StateViewLayout) findView(WalletIds.state_view);
        nameView = (TextView) findView(WalletIds.third_tv_name);
        moneyView = (TextView) findView(WalletIds.third_tv_money);
        chargeButton = (Button) findView(WalletIds.third_btn_charge);
        selectLayout = (LinearLayout) findView(WalletIds.third_ly_select);
        chargeButton.setOnClickListener(clickListener);
        setTitle("");
        setBackListener(new CancelClickListener(this));

        // Loading is shown before either the login or the pay-type request starts.
        stateView.showLoading();

        // 判断是否登录
        if (!isLoggedIn()) {
            login(300);
        } else {// 已经登录
            initOverlay();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 300) {
            if (isLoggedIn()) {
                // Unlike ThirdPartyPayFragment, this does not register again; the registration
                // made in initView stays in place.
                initOverlay();
            } else {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    Toast.makeText(activity, "", Toast.LENGTH_LONG).show();
                }
                // A login that did not complete reports state 400 with code -1.
                sendPayResult(400, "-1", getString(WalletStringIds.qp_wallet_pay_state_cancel));
            }
        }
    }

    /**
     * <p>
     * Title: initOverlay
     * </p>
     * <p>
     * Description: 获取支持的支付方式
     * </p>
     */
    final void initOverlay() {
        // No loading call is made here; the state view's loading set in initView covers this
        // request.
        RequestParams params = new RequestParams();
        params.addParam("token", token);
        LabelProvider provider = new LabelProvider(this, secKey);
        provider.post("https://api.wallet.example/mpack/getPayType", params,
            new SupportTypeCallback(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down event of Back is consumed: it reports cancel with state 300 and code
        // -1 without closing the screen directly, and closing follows when the registered
        // PayStateReceiver gets that broadcast.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            sendPayResult(300, "-1", getString(WalletStringIds.qp_wallet_pay_state_cancel));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
