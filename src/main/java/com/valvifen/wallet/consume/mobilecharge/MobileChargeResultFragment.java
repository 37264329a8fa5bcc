/*
 * Charge result page built on BaseChargeResultFragment. loadResult posts the order id to the url,
 * signing with SignedRequest for TYPE_6 and with SignedHttpRequest keyed by app id otherwise. The
 * callbacks hand the JSON to showResult, which parses it into detailModel and sets the icon,
 * texts, detail rows and finish-button behaviour. It then opens the gift dialog through
 * showPaymentDialog when the red pack flag is "Y". isSheetShowing opens the phone-recharge record
 * list.
 */
package com.valvifen.wallet.consume.mobilecharge;

import android.os.Bundle;

import com.valvifen.wallet.DrawableRes;
import com.valvifen.wallet.PluginLauncher;
import com.valvifen.wallet.consume.ConsumeConstants;
import com.valvifen.wallet.consume.SignedHttpRequest;
import com.valvifen.wallet.consume.mobilecharge.model.MobileChargeDetailModel;
import com.valvifen.wallet.consume.mobilecharge.ui.FlowGiftDialog;
import com.valvifen.wallet.consume.qcoin.SignedRequest;
import com.garvotor.framework.http.RequestParams;

import org.json.JSONObject;

/**
 * 充值结果页
 */
public class MobileChargeResultFragment extends BaseChargeResultFragment {

    public static final String TAG = MobileChargeResultFragment.class.getSimpleName();

    @Override
    protected final void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
    }

    @Override
    protected final void loadResult(String url) {
        stateView.showLoading();

        // Both branches send only order_no. They differ in the signing request class and in
        // whether the app id is passed.
        if (ConsumeConstants.TYPE_6.equals(this.appId)) {
            String appId = this.appId;
            String orderId = this.orderId;
            ChargeResultQueryCallback callback = new ChargeResultQueryCallback(this);

            RequestParams params = new RequestParams();
            params.addParam("order_no", orderId);
            new SignedRequest(this).post(url, params, callback);
        } else {
            String appId = this.appId;
            String orderId = this.orderId;
            ChargeResultRequestCallback callback = new ChargeResultRequestCallback(this);

            RequestParams params = new RequestParams();
            params.addParam("order_no", orderId);
            new SignedHttpRequest(this, appId).post(url, params, callback);
        }
    }

    /**
     * 解析支付结果并刷新界面，数据无效时显示错误
     */
    static void showResult(MobileChargeResultFragment fragment, JSONObject object) {
        // The model is replaced on every response, so showPaymentDialog always reads the latest
        // one.
        fragment.detailModel = new MobileChargeDetailModel();
        fragment.detailModel.tryParse(object);
        if (fragment.detailModel.getParsed()) {
            // Status 1 shows the success icon and keeps the retry listener on the finish button.
            // Any other code shows the failure icon and switches the button to the back listener
            // through initOverlay.
            if (fragment.detailModel.payStatusCode == 1) {
                fragment.resultIcon.setImageResource(DrawableRes.qp_wallet_radio_selected_round);
                fragment.unregisterResultReceiver();
            } else {
                fragment.resultIcon.setImageResource(DrawableRes.qp_wallet_pay_failure);
                fragment.initOverlay();
            }
            fragment.resultText.setText(fragment.detailModel.payStatusDesc);
            fragment.resultHint.setText(fragment.detailModel.payStatusSmallDesc);
            fragment.showDetailItems(fragment.detailModel.detailList);
            fragment.stateView.showContent();
            // The dialog opens only after the content is visible, and showPaymentDialog checks the
            // flag again.
            if ("Y".equals(fragment.detailModel.redpackShow)) {
                fragment.showPaymentDialog();
            }
        } else {
            fragment.showError("网络数据异常");
        }
    }

    MobileChargeDetailModel detailModel;
    /**
     * This text is passed into the gift dialog and starts out empty.
     */
    String extraText = "";

    @Override
    protected final void isSheetShowing() {
        Bundle args = new Bundle();
        args.putString("url", "https://content.wallet.example/mobileRecharge/query");
        args.putString("detail_url", "https://content.wallet.example/mobileRecharge/queryDetail");
        PluginLauncher.launchFromFragment(this, MobileChargeListFragment.class.getName(), args);
    }

    /**
     * 展示流量赠送的结果
     */
    protected final void showPaymentDialog() {
        // getActivity is null once the fragment is detached, and the dialog needs a live activity.
        if (getActivity() != null && detailModel != null) {
            if ("Y".equals(detailModel.redpackShow)) {
                // Only the flow pay-detail url gets the extra right icon button.
                if ("https://content.wallet.example/mobileFlow/payDetail".equals(url)) {
                    setRightIconButton(DrawableRes.qp_wallet_ai0, new ChargeResultRetryClickListener(this));
                }
                // The dialog is created lazily and reused. If it is already showing, it is
                // dismissed before the new content is shown.
                if (confirmDialog == null) {
                    confirmDialog = new FlowGiftDialog(this);
                }
                if (confirmDialog.isShowing()) {
                    confirmDialog.dismiss();
                }
                confirmDialog.showGiftInfo(detailModel.orderNo, false, detailModel.redpackHeadMsg,
                        detailModel.redpackBodyMsg, extraText, "");
                confirmDialog.setResultListener(new ChargeResultTextListener(this));
                confirmDialog.show();
            }
        }
    }

    private FlowGiftDialog confirmDialog;
}
