/*
 * Shows a fixed-line or broadband bill-payment screen from a lookup result passed in the
 * arguments, prefills the amount, checks it, and then starts the payment flow. onActivityCreated
 * reads the arguments that newArguments builds, fills the account rows and, only when a lookup
 * result exists, attaches the listeners. submitCharge checks the amount against the arrears and
 * posts a pay-type request, and handlePayTypeInfo turns a valid pay-type reply into a
 * ContentSelectFragment launch carrying the same account fields. The static helpers read province,
 * city, telNum, companyKey, serviceCode and checkPay, which are only set in onActivityCreated, so
 * it must run before any of them.
 */
package com.valvifen.wallet.consume.broadband;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.ColorRes;
import com.valvifen.wallet.DrawableRes;
import com.valvifen.wallet.PluginLauncher;
import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.WalletLayoutIds;
import com.valvifen.wallet.WalletStringIds;
import com.valvifen.wallet.consume.ConsumeConstants;
import com.valvifen.wallet.consume.broadband.api.BroadbandApi;
import com.valvifen.wallet.consume.broadband.model.BroadBandInfoModel;
import com.valvifen.wallet.consume.payinfo.PayTypeInfoRequest;
import com.valvifen.wallet.contentselectpay.ContentSelectFragment;
import com.valvifen.wallet.contentselectpay.PayParamKeys;
import com.valvifen.wallet.contentselectpay.PayParamsHolder;
import com.valvifen.wallet.contentselectpay.model.ContentSelectPayModel;
import com.valvifen.wallet.util.AmountFormatter;
import com.valvifen.wallet.util.DrawableUtil;
import com.valvifen.wallet.view.AmountEditText;
import com.valvifen.wallet.view.CircleImageView;
import com.valvifen.wallet.view.InputFieldType;
import com.valvifen.wallet.view.SafeKeyboardView;
import com.garvotor.framework.http.RequestParams;
import com.garvotor.framework.ui.ClickListener;

import java.util.HashMap;

import org.json.JSONObject;

public class FixedBroadBandChargeFragment extends BaseFragment {
    /**
     * Built when the field is initialised, but attached to the pay button only when a lookup
     * result was passed in.
     */
    private ClickListener payClickListener = new ChargeClickListener(this);

    private String tag = FixedBroadBandChargeFragment.class.getSimpleName();
    private TextView protocolText;
    private CheckBox protocolCheckBox;
    Button payButton;
    private CircleImageView logoView;
    private TextView fareText;
    AmountEditText amountEdit;
    /**
     * Parsed from the lookup's string limits; both stay 0 if parsing fails, and a maxAmount of 0
     * means "no upper cap" in the prefill logic.
     */
    int maxAmount;
    int minAmount;
    private TextView companyText;
    private TextView numText;
    private TextView userNameText;
    private TextView arrearsText;
    private TextView hintText;
    private TextView arrearsTypeText;
    private RelativeLayout companyLayout;
    private RelativeLayout numLayout;
    private RelativeLayout arrearsLayout;
    private RelativeLayout userNameLayout;
    /**
     * Set by registerPayResultReceiver and released in onDestroy.
     */
    ChargePayResultReceiver payResultReceiver;
    private SafeKeyboardView keyboardView;
    /**
     * Shared with the static helpers, which read realName and the account fields from here when
     * building requests.
     */
    BroadBandInfoModel checkPay;
    String serviceCode;
    String province;
    String city;
    String telNum;
    String companyKey;
    String extraParam;

    /**
     * The keys must match those read in onActivityCreated. A type of 1 selects fixed line and any
     * other value selects broadband; companyName is stored as company_key and later sent as
     * company_name_key.
     */
    public static Bundle newArguments(BroadBandInfoModel checkPay, String
            province, String city, String telephone, String companyName, int
                                              type) {
        Bundle args = new Bundle();
        args.putSerializable("check_pay", checkPay);
        args.putString("province", province);
        args.putString("city", city);
        args.putString("tel_num", telephone);
        args.putString("company_key", companyName);
        args.putInt("key_service_type", type);
        return args;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setContentLayout(WalletLayoutIds.qp_wallet_life_service_charge_fragment);
        protocolCheckBox = (CheckBox) findView(WalletIds
                .cb_ls_charge_protocol);
        protocolText = (TextView) findView(WalletIds.tv_protocol);
        payButton = (Button) findView(WalletIds.btn_ls_charge_charge);
        // Starts disabled; in this method it is enabled only when there are arrears and no fixed
        // money list.
        payButton.setEnabled(false);
        logoView = (CircleImageView) findView(WalletIds.iv_ls_charge_logo);
        fareText = (TextView) findView(WalletIds.tv_ls_charge_fare);
        amountEdit = (AmountEditText) findView(WalletIds.et_ls_charge_num);
        amountEdit.setShowHintText(false);
        companyText = (TextView) findView(WalletIds.tv_ls_company);
        numText = (TextView) findView(WalletIds.tv_ls_num);
        companyText = (TextView) findView(WalletIds.tv_ls_company);
        userNameText = (TextView) findView(WalletIds.tv_ls_username);
        arrearsText = (TextView) findView(WalletIds.tv_ls_arrears);
        arrearsTypeText = (TextView) findView(WalletIds.tv_ls_arrears_type);
        companyLayout = (RelativeLayout) findView(WalletIds.rl_ls_company);
        numLayout = (RelativeLayout) findView(WalletIds.rl_ls_num);
        arrearsLayout = (RelativeLayout) findView(WalletIds.rl_ls_arrears);
        userNameLayout = (RelativeLayout) findView(WalletIds.rl_ls_username);
        hintText = (TextView) findView(WalletIds.tv_charge_hint);
        // The amount field gets amount formatting and is bound to the secure keyboard in amount
        // mode.
        AmountFormatter.attach(getActivity(), amountEdit.getEditText());
        keyboardView = (SafeKeyboardView) findView(WalletIds
                .keyboard_view);
        keyboardView.bindInput(amountEdit.getEditText(),
                InputFieldType.TYPE_AMOUNT);
        checkPay = (BroadBandInfoModel) getArguments()
                .getSerializable("check_pay");
        // A missing type defaults to 2, so only an explicit 1 gives the fixed-line code, icon and
        // title ("固话缴费"); everything else is broadband ("宽带缴费").
        int type = getArguments().getInt("key_service_type",
                2);
        if (type == 1) {
            serviceCode = ConsumeConstants.TYPE_3;
            logoView.setBackgroundResource(DrawableRes
                    .qp_wallet_icon_fixed);
            setTitle("固话缴费");
            fareText.setText("固话缴费");

        } else {
            serviceCode = ConsumeConstants.TYPE_4;
            logoView.setBackgroundResource(DrawableRes
                    .qp_wallet_icon_broadband);
            setTitle("宽带缴费");
            fareText.setText("宽带缴费");

        }
        province = getArguments().getString("province");
        city = getArguments().getString("city");
        telNum = getArguments().getString("tel_num");
        companyKey = getArguments().getString("company_key");

        // With no lookup result none of the listeners below are attached, so the pay button stays
        // disabled and inert.
        if (checkPay != null) {
            // Integer parsing rejects decimals, so a limit such as "50.5" throws and leaves the
            // remaining limits at 0.
            try {
                maxAmount = Integer.valueOf(checkPay.maxMoney);
                minAmount = Integer
                        .valueOf(checkPay.minMoney);
            } catch (Exception e) {

            }

            if (!TextUtils.isEmpty(checkPay.companyName)) {
                companyLayout.setVisibility(View.VISIBLE);
                companyText
                        .setText(checkPay.companyName);
            }
            if (!TextUtils.isEmpty(checkPay.userNo)) {
                numLayout.setVisibility(View.VISIBLE);
                numText.setText(checkPay.userNo);
            }
            if (!TextUtils.isEmpty(checkPay.realName)) {
                userNameLayout.setVisibility(View.VISIBLE);
                userNameText.setText(checkPay.realName);
            }
            // 格式化欠费金额
            if (!TextUtils.isEmpty(checkPay.tradeAmount)) {

                // An unparsable tradeAmount leaves 0 here, which falls into the balance branch and
                // shows a zero balance.
                double checkPayAmount = 0;
                String amount = "";
                try {
                    checkPayAmount = Double.valueOf(checkPay.tradeAmount);
                } catch (Exception e) {

                }
                // A positive amount is arrears, shown in red with the label "欠费金额" (amount owed).
                if (checkPayAmount > 0) {
                    arrearsText.setTextColor(Color.RED);
                    arrearsTypeText.setText("欠费金额");

                    amount = AmountFormatter
                            .formatAmount(checkPayAmount);
                    // Prefill only applies when there is no fixed money list, and the arrears are
                    // clamped into the limits. For example, with min 10 and max 500, arrears of
                    // 623.4 prefill 500 and arrears of 5 prefill 10; with max 0, 623.4 is kept as
                    // is.
                    if (checkPay.fixedMoneyList == null) {
                        if (maxAmount != 0) {
                            if (checkPayAmount >= minAmount && checkPayAmount
                                    <= maxAmount) {
                                amountEdit.getEditText()
                                        .setText(amount);
                            } else if (checkPayAmount < minAmount) {
                                amountEdit.getEditText()
                                        .setText(
                                                AmountFormatter.formatAmount
                                                        (minAmount));
                            } else if (checkPayAmount > maxAmount) {
                                amountEdit.getEditText()
                                        .setText(
                                                AmountFormatter.formatAmount
                                                        (maxAmount));

                            }
                        } else if (checkPayAmount >= minAmount) {
                            amountEdit.getEditText()
                                    .setText(amount);
                        } else if (checkPayAmount < minAmount) {
                            amountEdit.getEditText()
                                    .setText(AmountFormatter.formatAmount
                                            (minAmount));
                        }
                        // Enabled even if none of the prefill branches matched, as long as there
                        // are arrears and no fixed list.
                        payButton.setEnabled(true);
                    }

                } else {
                    // A zero or negative amount is a credit balance shown without its sign: -12.5
                    // is displayed as 12.5 under the fixed-line or broadband account-balance
                    // label.
                    checkPayAmount = Math.abs(checkPayAmount);
                    if (type == 1) {

                        arrearsTypeText.setText(
                                "固话账户余额");
                    } else {
                        arrearsTypeText.setText(
                                "宽带账户余额");
                    }
                    amount = AmountFormatter
                            .formatAmount(checkPayAmount);

                }

                arrearsLayout.setVisibility(View.VISIBLE);

                // The formatted amount is shown with the yuan sign "元" appended.
                arrearsText.setText(amount
                        + "元");
            }
            if (!TextUtils.isEmpty(checkPay.showTips)) {

                hintText.setVisibility(View.VISIBLE);
                hintText.setText(
                        checkPay.showTips);

            }
            // amountEdit
            amountEdit.setLabelVisibility(false);
            amountEdit.setHint("请输入缴费金额");
            // protocolText
            SpannableStringBuilder spannable = new SpannableStringBuilder(
                    protocolText.getText());
            // The first span colours the whole protocol text; the second, added later, gives the
            // first two characters the hint colour instead. The text must have at least two
            // characters, or setSpan throws.
            spannable
                    .setSpan(
                            new ForegroundColorSpan(
                                    getResources()
                                            .getColor(
                                                    ColorRes.qp_wallet_broadband_font_protocol)),
                            0, protocolText.getText().length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(
                    new ForegroundColorSpan(getResources().getColor(
                            ColorRes.qp_wallet_font_hint)), 0, 2,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);// 字体
            protocolCheckBox.setBackgroundDrawable(DrawableUtil
                    .checkBoxBackground(getActivity()));
            protocolText.setText(spannable);
            protocolText.setOnClickListener(new
                                                    ChargeProtocolClickListener(this));

            protocolCheckBox
                    .setOnCheckedChangeListener(new
                                                        ChargeAgreementCheckListener(this));
            payButton.setOnClickListener(payClickListener);
            amountEdit.getEditText().addTextChangedListener
                    (new ChargeAmountTextWatcher(this));
        }

    }

    /**
     * Reads the entered amount and, only when there is no fixed money list, rejects any amount
     * below positive arrears. It then posts the account fields and amount as a pay-type request
     * whose callback is given the same amount.
     */
    public final void submitCharge() {
        final String money = amountEdit.getValidText();
        if (checkPay.fixedMoneyList == null) {
            // This needs checkPay.tradeAmount to be a parsable number whenever fixedMoneyList is null,
            // because this parse sits outside the try below.
            double chargeMoney = Double.valueOf(checkPay.tradeAmount);
            double reChage = 0;
            try {
                reChage = Double.valueOf(money);
                // With arrears of 80 and an entry of 50, the user gets the "must be at least the
                // arrears" toast and nothing is sent. Zero or negative arrears allow any number,
                // and a non-numeric entry ends in the invalid-amount toast.
                if (chargeMoney > 0 && reChage < chargeMoney) {
                    Toast.makeText(getActivity(), "缴费金额必须大于等于欠费金额", Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
            } catch (Exception e) {
                Toast.makeText(getActivity(),
                        WalletStringIds.qp_wallet_pay_amount_invalid,
                        Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // These parameter names and values are repeated in handlePayTypeInfo's map, so the two
        // must change together.
        RequestParams params = new RequestParams();
        params.addParam("province_code", province);
        params.addParam("city_code", city);
        params.addParam("user_no", telNum);
        params.addParam("company_name_key", companyKey);
        params.addParam("money", money);
        params.addParam("real_name", checkPay.realName);

        // The callback carries the money string so the later step uses the same amount that was
        // just checked.
        PayTypeInfoRequest.requestPayTypeInfo(this,
                serviceCode, params,
                new ChargeOrderCallback(FixedBroadBandChargeFragment.this,
                        money));
    }

    /**
     * When the reply is not valid, nothing happens and no message is shown. Otherwise the chooser
     * is started with the service code and the account fields, keyed by PayParamKeys.
     */
    static void handlePayTypeInfo(FixedBroadBandChargeFragment fragment, JSONObject object, String money) {
        ContentSelectPayModel payTypeInfo = new ContentSelectPayModel(object);
        if (payTypeInfo.getValid()) {
            PayParamsHolder extraInfo = new PayParamsHolder();
            HashMap map = new HashMap<>();
            map.put(PayParamKeys.CITY_CODE, fragment.city);
            map.put(PayParamKeys.MONEY, money);
            map.put(PayParamKeys.PROVINCE_CODE, fragment.province);
            map.put(PayParamKeys.REAL_NAME, fragment.checkPay.realName);
            map.put(PayParamKeys.USER_NO, fragment.telNum);
            map.put(PayParamKeys.COMPANY_NAME_KEY, fragment.companyKey);
            extraInfo.setParams(map);
            ContentSelectFragment.start(fragment, payTypeInfo, fragment.serviceCode, extraInfo);
        }
    }

    /**
     * Submits the same account fields and amount through BroadbandApi, handing the reply to a
     * ChargeTokenCallback for this fragment.
     */
    static void requestCharge(FixedBroadBandChargeFragment fragment, String money) {
        BroadbandApi.submitPayment(fragment, fragment.province, fragment.city, fragment.telNum,
                fragment.companyKey, money, fragment.checkPay.realName, new ChargeTokenCallback(fragment));
    }

    @Override
    public void onDestroy() {
        // Released before super.onDestroy, while getActivity still returns the host that
        // registered it.
        unregisterPayResultReceiver();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 200 re-runs submitCharge only when it returns 1 and the user is logged in; any
        // other result is ignored.
        if (requestCode == 200) {
            if (resultCode == 1 && isLoggedIn()) {
                submitCharge();
            }
        } else if (requestCode == ContentSelectFragment.REQUEST_CODE) {
            // Any RESULT_OK closes this screen, but the result screen opens only if an order
            // number came back.
            if (resultCode == Activity.RESULT_OK) {
                Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_SHORT).show();
                if (data != null) {
                    String orderNum = data.getStringExtra("order_no");
                    if (!TextUtils.isEmpty(orderNum)) {
                        PluginLauncher.launchFromFragment(this, FixedBroadBandResultFragment.class.getName(),
                                FixedBroadBandResultFragment.createArguments(orderNum));
                    }
                }
                dismissAndFinish();
            }
        }
    }

    /**
     * Any earlier receiver is unregistered first. The action listened for is actionPrefix followed
     * by "com.garvotor.result".
     */
    static void registerPayResultReceiver(FixedBroadBandChargeFragment fragment, String actionPrefix) {
        fragment.unregisterPayResultReceiver();
        IntentFilter filter = new IntentFilter(actionPrefix + "com.garvotor.result");
        fragment.payResultReceiver = new ChargePayResultReceiver(fragment);
        // Registered on the host activity, so the unregister call must also go through
        // getActivity.
        fragment.getActivity().registerReceiver(fragment.payResultReceiver, filter);
    }

    /**
     * Does nothing if no receiver was ever registered.
     */
    final void unregisterPayResultReceiver() {
        if (payResultReceiver != null) {
            getActivity().unregisterReceiver(payResultReceiver);
        }
    }
}
