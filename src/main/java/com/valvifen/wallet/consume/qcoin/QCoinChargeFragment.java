/*
 * Screen for charging a chosen amount: it shows six preset amounts plus a free-entry field with a
 * secure keyboard, loads the balance on each resume, and on commit creates an order and hands it
 * to the payment page. AmountTextWatcher and ChargeActionListener drive the input and buttons,
 * while BalanceCallback and OrderCallback handle the replies to SignedRequest calls. Data moves
 * from amountInput to createOrder, through OrderCallback into orderNo and startPayment, and ends
 * in onPayResult. The package-visible view fields are shared with those helpers and are null until
 * initView has run.
 */
package com.valvifen.wallet.consume.qcoin;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo.wallet.QPAccountInfo;
import com.qihoo.wallet.QPWalletPlugin;
import com.valvifen.wallet.PluginLauncher;
import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.WalletLayoutIds;
import com.valvifen.wallet.WalletStringIds;
import com.valvifen.wallet.common.ServiceTypeStore;
import com.valvifen.wallet.consume.ConsumeConstants;
import com.valvifen.wallet.consume.mobilecharge.MobileChargeListFragment;
import com.valvifen.wallet.consume.mobilecharge.MobileChargeResultFragment;
import com.valvifen.wallet.consume.mobilecharge.PayResultMonitorFragment;
import com.valvifen.wallet.consume.mobilecharge.model.ProductItem;
import com.valvifen.wallet.consume.mobilecharge.ui.ChargeAmountAdapter;
import com.valvifen.wallet.consume.mobilecharge.ui.OnAmountSelectListener;
import com.valvifen.wallet.pay.QPWalletPayFragment;
import com.valvifen.wallet.util.AmountFormatter;
import com.valvifen.wallet.view.NoScrollGridView;
import com.valvifen.wallet.view.SafeKeyboardView;
import com.garvotor.framework.http.RequestParams;
import com.garvotor.framework.ui.DialogListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Q币充值页面
 */
public class QCoinChargeFragment extends PayResultMonitorFragment implements
        OnAmountSelectListener {

    private static String TAG = QCoinChargeFragment.class.getSimpleName();

    @Override
    protected final void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // Adjust-pan with the soft input hidden keeps the system keyboard away, since input comes
        // through the SafeKeyboardView bound below.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        setContentLayout(WalletLayoutIds.qp_wallet_qcoin_charge_fragment);
        setTitleRes(WalletStringIds.qp_wallet_q_coin_title);
        setRightTextButton("充值记录", new RecordsClickListener(this));

        amountAdapter = new ChargeAmountAdapter(getActivity(),
                ConsumeConstants.TYPE_6);
        // Preset labels double as order amounts: picking one copies the label into amountInput,
        // and createOrder sends that text as order_amount.
        String[] pricesYuan = {
                "10", "20", "30", "50", "100", "300"
        };

        ChargeAmountAdapter chargeAmountAdapter = amountAdapter;

        for (String price : pricesYuan) {
            ProductItem item = new ProductItem();
            item.valueType = 4;
            item.displayValue = price;
            item.status = ProductItem.STATUS_AVAILABLE;
            amounts.add(item);
        }

        // amounts is the same list AmountTextWatcher later updates, so the adapter is re-fed with
        // it after each selection change.
        chargeAmountAdapter.updateItems(amounts);

        amountAdapter.setListener(this);

        amountGrid = (NoScrollGridView) findView(WalletIds.nsgv_charge_amount);
        // Three columns put the six presets in two rows.
        amountGrid.setColumnsNumber(3);
        amountGrid.setAdapter(amountAdapter);

        amountInput = (EditText) findView(WalletIds.et_item_input);
        amountInput.addTextChangedListener(textWatcher);

        commitButton = (Button) findView(WalletIds.btn_commit);
        commitButton.setOnClickListener(clickListener);
        // Starts disabled because the field is empty; AmountTextWatcher enables it once the text
        // parses to a nonzero number.
        commitButton.setEnabled(false);

        faqButton = findView(WalletIds.btn_faq);
        faqButton.setOnClickListener(clickListener);

        clearButton = (ImageView) findView(WalletIds.btn_clear);
        clearButton.setOnClickListener(clickListener);

        balanceView = (TextView) findView(WalletIds.tv_balance);

        AmountFormatter.attach(getActivity(), amountInput);

        keyboardView = (SafeKeyboardView) findView(WalletIds.keyboard_view);
        keyboardView.bindInput(amountInput, null);


    }

    @Override
    public void onResume() {
        super.onResume();
        // The balance is fetched again on every resume, so it also refreshes after returning from
        // login or payment; logged-out users trigger no request.
        if (isLoggedIn()) {
            showLoading();
            JsonResponseCallback callback = new BalanceCallback(this);
            QPAccountInfo accountInfo = QPWalletPlugin.getWalletCallback().getAccountInfo(getActivity());
            String qid;
            // Missing account fields become empty strings, so the cookie still has both parts,
            // e.g. "Q=;T=" when neither cookie is present.
            if (accountInfo != null && !TextUtils.isEmpty(accountInfo.mQid)) {
                qid = accountInfo.mQid;
            } else {
                qid = "";
            }
            String q;
            if (accountInfo != null && !TextUtils.isEmpty(accountInfo.mQCookie)) {
                q = accountInfo.mQCookie;
            } else {
                q = "";
            }
            String t;
            if (accountInfo != null && !TextUtils.isEmpty(accountInfo.mTCookie)) {
                t = accountInfo.mTCookie;
            } else {
                t = "";
            }

            RequestParams params = new RequestParams();
            params.addParam("qid", qid);
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("Cookie", "Q=" + q + ";T=" + t);
            // SignedRequest adds device data, the encrypted block and the sign before sending;
            // BalanceCallback receives the reply.
            SignedRequest request = new SignedRequest(this);

            request.sendRequest(ServiceTypeStore.QCOIN_BALANCE_URL, headers, params, callback);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from the commit-triggered login (loginRequestCode) that left the user
        // logged in resumes the order; the records button uses request code 1 and so never reaches
        // createOrder here.
        if (requestCode != loginRequestCode || !isLoggedIn()) {
            return;
        }

        createOrder();
    }

    /**
     * 创建充值订单.
     */
    final void createOrder() {
        showLoading();

        // The raw text goes out unchanged as order_amount, e.g. "50" or "12.5"; the commit button
        // keeps empty or zero text from reaching here by click.
        String amount = amountInput.getText().toString();

        JsonResponseCallback callback = new OrderCallback(this);

        QPAccountInfo accountInfo = QPWalletPlugin.getWalletCallback().getAccountInfo(getActivity());
        String qid;
        if (accountInfo != null && !TextUtils.isEmpty(accountInfo.mQid)) {
            qid = accountInfo.mQid;
        } else {
            qid = "";
        }
        String q;
        if (accountInfo != null && !TextUtils.isEmpty(accountInfo.mQCookie)) {
            q = accountInfo.mQCookie;
        } else {
            q = "";
        }
        String t;
        if (accountInfo != null && !TextUtils.isEmpty(accountInfo.mTCookie)) {
            t = accountInfo.mTCookie;
        } else {
            t = "";
        }
        RequestParams params = new RequestParams();
        params.addParam("qid", qid);
        params.addParam("order_amount", amount);
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Cookie", "Q=" + q + ";T=" + t);
        SignedRequest request = new SignedRequest(this);

        request.sendRequest(ServiceTypeStore.QCOIN_ORDER_URL, headers, params, callback);
    }

    // 根据订单信息，启动收银台.
    protected final void startPayment(final String token, final String sk) {
        // The receiver is registered with the token before the cashier starts so the payment
        // result can reach onPayResult.
        registerResultReceiver(token);
        QPWalletPayFragment.launchPayWithDirect(this, token, sk, true, false, false);
    }

    @Override
    public final void onPayResult(final Intent intent) {
        // Because the receiver is removed as soon as a result arrives, a later payment must
        // register again through startPayment.
        unregisterPayResultReceiver();

        final int state = intent.getIntExtra("pay_state", 0);
        // State 100 opens MobileChargeResultFragment with orderNo and the order query address so
        // the result page can check the order, and without an order number nothing opens. State
        // 300 shows a cancel toast, and other states are ignored.
        switch (state) {
            case 100:
                if (!TextUtils.isEmpty(orderNo)) {
                    Bundle params = MobileChargeResultFragment.buildArguments(
                            ConsumeConstants.TYPE_6, orderNo, ServiceTypeStore.QCOIN_ORDER_QUERY_URL);
                    PluginLauncher.launchFromFragment(this, MobileChargeResultFragment.class.getName(),
                            params);
                }
                break;
            case 300:
                Toast.makeText(getActivity(), "交易取消", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }

    }

    @Override
    public final void onAmountSelected(ProductItem item) {
        if (item == null) {
            return;
        }

        final String value = item.displayValue;
        if (TextUtils.isEmpty(value)) {
            return;
        }

        // Setting the text runs AmountTextWatcher, which enables commit and marks this preset
        // selected; the cursor is placed after the value.
        amountInput.setText(value);
        amountInput.setSelection(value.length());
    }

    protected final void showChargeRecords() {
        // The list page gets the records and record-detail addresses to fetch from.
        Bundle args = new Bundle();
        args.putString("url", ServiceTypeStore.QCOIN_RECORDS_URL);
        args.putString("detail_url", ServiceTypeStore.QCOIN_RECORD_DETAIL_URL);

        PluginLauncher.launchFromFragment(this, MobileChargeListFragment.class.getName(), args);
    }

    ImageView clearButton;
    EditText amountInput;
    Button commitButton;
    TextView balanceView;
    protected View faqButton;

    protected NoScrollGridView amountGrid;
    protected ChargeAmountAdapter amountAdapter;
    /**
     * Raw list holding the ProductItem presets built in initView; AmountTextWatcher toggles their
     * selected flags.
     */
    List amounts = new ArrayList<>();

    // 订单号，充值成功后用于查询订单是否成功.
    String orderNo;

    private SafeKeyboardView keyboardView;

    /**
     * Passed to login by the commit path and matched in onActivityResult.
     */
    static int loginRequestCode = 0x00001001;

    private final DialogListener clickListener = new ChargeActionListener(this);
    private TextWatcher textWatcher = new AmountTextWatcher(this);
}
