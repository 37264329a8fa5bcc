/*
 * Shows an order-payment screen that lists order attributes and the available pay methods, then
 * starts payment for the method the user taps. start packs the model, app id and parameter holder
 * into arguments and launches this fragment in a host activity for a result; initView reads them
 * back and builds both lists. onPayTypeSelected stores the chosen type and sends a request whose
 * callback fills token, secKey and orderNo, registers resultReceiver under an action built from
 * the token, and opens a pay screen. The broadcast that comes back ends in handlePayResult, which
 * returns the result to the caller on success.
 */
package com.valvifen.wallet.contentselectpay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.qihoo.wallet.plugin.HostResultActivity;
import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.PluginLauncher;
import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.WalletLayoutIds;
import com.valvifen.wallet.consume.ConsumeConstants;
import com.valvifen.wallet.consume.broadband.api.BroadbandApi;
import com.valvifen.wallet.consume.mobilecharge.request.AgreementQueryRequest;
import com.valvifen.wallet.contentselectpay.model.BankCode;
import com.valvifen.wallet.contentselectpay.model.ContentSelectPayModel;
import com.valvifen.wallet.contentselectpay.model.OrderAttr;
import com.valvifen.wallet.pay.QPWalletPayFragment;
import com.valvifen.wallet.view.StateViewLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class ContentSelectFragment extends BaseFragment implements PayTypeListener {

    /**
     * Passed to login when the user is not signed in.
     */
    public static int STATE_ERROR_CODE = 200;
    /**
     * Request code that start hands to PluginLauncher for the result launch.
     */
    public static int REQUEST_CODE = 1111;

    private static String MODEL_DATA_KEY = "model_data";
    private static String APP_ID_KEY = "app_id";
    private static String ARGS_KEY = "args";

    public static String PAY_TYPE_ONE = "1";
    public static String PAY_TYPE_TWO = "2";
    public static String PAY_TYPE_THREE = "3";

    private String tag = ContentSelectFragment.class.getSimpleName();
    private ContentSelectPayModel payModel;
    private StateViewLayout stateView;
    private LinearLayout orderInfoLayout;
    private LinearLayout payWayLayout;

    private String appId;
    /**
     * Raw map from the PayParamsHolder; entries are read under PayParamKeys names and cast to
     * String, so a non-String value throws ClassCastException when payment starts.
     */
    HashMap params;

    /**
     * token, secKey and orderNo are written by the request callbacks; token also forms the
     * broadcast action that the result receiver listens on.
     */
    String token;
    String secKey;
    /**
     * Starts as an empty string; handlePayResult copies it into the result intent.
     */
    String orderNo = "";
    /**
     * Code of the last tapped BankCode; the callbacks read it to choose the pay screen.
     */
    String payType;
    /**
     * A single receiver instance per fragment, so every unregister and re-register acts on the
     * same object.
     */
    BroadcastReceiver resultReceiver = new PayResultReceiver(this);

    public static void start(BaseFragment fragment, ContentSelectPayModel model, String appId,
            PayParamsHolder holder) {

        // initView reads back these same three keys, so the model and holder must be Serializable.
        Bundle bundle = new Bundle();
        bundle.putSerializable(MODEL_DATA_KEY, model);
        bundle.putString(APP_ID_KEY, appId);
        bundle.putSerializable(ARGS_KEY, holder);
        PluginLauncher.launchResultWithCode(fragment, HostResultActivity.class,
                ContentSelectFragment.class.getName(), bundle, REQUEST_CODE);
    }

    @Override
    protected final void initView(Bundle savedInstanceState) {

        super.initView(savedInstanceState);

        // Assumes the fragment was opened through start; missing arguments or a missing holder
        // throw NullPointerException here.
        final Bundle args = getArguments();
        payModel = (ContentSelectPayModel) args.getSerializable(MODEL_DATA_KEY);
        appId = args.getString(APP_ID_KEY);
        PayParamsHolder holder = (PayParamsHolder) args.getSerializable(ARGS_KEY);
        params = holder.getParams();

        setContentLayout(WalletLayoutIds.qp_wallet_content_select_fragment);
        stateView = (StateViewLayout) findView(WalletIds.state_view);
        orderInfoLayout = (LinearLayout) findView(WalletIds.order_info_layout);
        payWayLayout = (LinearLayout) findView(WalletIds.pay_way_layout);

        setTitle("订单支付");
        showLoading();

        // When signed in, the loading state is dismissed at once and the lists are built;
        // otherwise only login runs and both layouts stay empty.
        if (isLoggedIn()) {
            dismissLoading();

            // show order info
            ArrayList<OrderAttr> orderInfos = payModel.getOrderAttrs();
            for (OrderAttr payInfo : orderInfos) {
                if (payInfo != null) {
                    OrderInfoView orderView = new OrderInfoView(getActivity(), payInfo);
                    orderInfoLayout.addView(orderView);
                }
            }

            // show payment type
            ArrayList<BankCode> payTypeList = payModel.getBankCodes();

            int size = payTypeList.size();
            // Null entries are skipped but still count toward size. For three methods, indices 0
            // and 1 keep their dividers and index 2 hides its own; if the last entry is null, no
            // row hides its divider.
            for (int i = 0; i < size; i++) {

                BankCode payType = payTypeList.get(i);
                if (payType != null) {

                    PayTypeView payTypeView = new PayTypeView(getActivity(), payType, i == size - 1);
                    payTypeView.setOnPayItemClickListener(this);
                    payWayLayout.addView(payTypeView);
                }
            }

        } else {
            login(STATE_ERROR_CODE);
        }
    }

    @Override
    public final void onPayTypeSelected(String type) {

        // Stored before the request so the callback can read it when the reply arrives.
        payType = type;

        // mobile data flow or mobile recharge
        if (ConsumeConstants.TYPE_2.equals(appId) || ConsumeConstants.TYPE_1.equals(appId)) {

            showLoading();
            // TYPE_2 selects the flow endpoint and TYPE_1 the recharge endpoint. An appId matching
            // none of the four constants sends nothing and shows no loading state.
            AgreementQueryRequest.queryAgreement(ContentSelectFragment.this,
                    ConsumeConstants.TYPE_2.equals(appId) ? "https://content.360pay.cn/mobileFlow/pay"
                            : "https://content.360pay.cn/mobileRecharge/pay", appId,
                    (String) params.get(PayParamKeys.MOBILE_NUM),
                    (String) params.get(PayParamKeys.AGREEMENT_ID), new MobileChargeCallback(this));

            // broadband
        } else if (ConsumeConstants.TYPE_3.equals(appId) || ConsumeConstants.TYPE_4.equals(appId)) {

            showLoading();
            BroadbandApi.submitPayment(ContentSelectFragment.this,
                    (String) params.get(PayParamKeys.PROVINCE_CODE),
                    (String) params.get(PayParamKeys.CITY_CODE),
                    (String) params.get(PayParamKeys.USER_NO),
                    (String) params.get(PayParamKeys.COMPANY_NAME_KEY),
                    (String) params.get(PayParamKeys.MONEY),
                    (String) params.get(PayParamKeys.REAL_NAME), new BroadbandCallback(this));
        }
    }

    /**
     * Called by MobileChargeCallback; directPay is passed through to the wallet pay launch.
     */
    protected final void startWalletPay(String t1, String t2, boolean directPay) {
        QPWalletPayFragment.launchPayWithDirect(this, t1, t2, true, false, directPay);
    }

    // listens for the pay result broadcast of the current order token
    static void registerResultReceiver(ContentSelectFragment fragment) {
        // Registration is skipped when the activity is gone or finishing.
        Activity activity = fragment.getActivity();
        if (activity != null && !activity.isFinishing()) {
            // Drops any registration made for an earlier token, so after the user picks another
            // method only the newest token's action is heard.
            fragment.unregisterResultReceiver();
            // The action is the token followed by a fixed suffix. A null token would become
            // "null", but both callbacks return before this point when the token is empty.
            IntentFilter filter =
                    new IntentFilter(new StringBuilder(String.valueOf(fragment.token)).append(
                            "com.garvotor.result").toString());
            activity.registerReceiver(fragment.resultReceiver, filter);
        }
    }

    /**
     * Unregistering a receiver that was never registered, or doing so with a null activity,
     * throws; swallowing the exception lets this be called at any time.
     */
    final void unregisterResultReceiver() {
        try {
            getActivity().unregisterReceiver(resultReceiver);
        } catch (Exception e) {
            // do nothing
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the receiver so the activity does not keep delivering broadcasts to a destroyed
        // fragment.
        unregisterResultReceiver();
    }

    static void handlePayResult(ContentSelectFragment fragment, Intent pIntent) {

        Bundle extras = pIntent.getExtras();
        int payState = extras.getInt("pay_state");
        String errorMsg = extras.getString("result_msg");

        // Only pay_state 100 counts as success: the broadcast intent, with the order number added,
        // becomes the RESULT_OK result and the screen closes. Any other value, including a missing
        // one (getInt gives 0), shows result_msg and keeps the screen open.
        if (payState == 100) {
            pIntent.putExtra("order_no", fragment.orderNo);
            fragment.getActivity().setResult(Activity.RESULT_OK, pIntent);
            fragment.dismissAndFinish();
        } else { // to show the error message.
            Toast.makeText(fragment.getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    }
}
