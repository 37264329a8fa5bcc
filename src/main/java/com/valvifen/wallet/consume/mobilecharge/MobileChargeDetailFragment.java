/*
 * Detail page for one charge or red-pack record, extending BaseChargeDetailFragment. The detail
 * url, app id, merchant id, product id and order number arrive through buildArguments and
 * parseArguments, and survive recreation through onSaveInstanceState under the same keys.
 * initOverlay picks one of three requests from detailUrl and appId. Their callbacks lead to
 * showDetail, which parses the JSON into detailModel and binds it or shows an error.
 * isSheetShowing shows a FlowGiftDialog when the model's red pack flag is "Y".
 */
package com.valvifen.wallet.consume.mobilecharge;

import android.os.Bundle;

import com.valvifen.wallet.consume.ConsumeConstants;
import com.valvifen.wallet.consume.SignedHttpRequest;
import com.valvifen.wallet.consume.mobilecharge.model.MobileChargeDetailModel;
import com.valvifen.wallet.consume.mobilecharge.request.OrderOmitRequest;
import com.valvifen.wallet.consume.mobilecharge.ui.FlowGiftDialog;
import com.valvifen.wallet.consume.qcoin.SignedRequest;
import com.garvotor.framework.http.RequestParams;

import org.json.JSONObject;

/**
 * 充值详情页
 */
public class MobileChargeDetailFragment extends BaseChargeDetailFragment {

    public static final String TAG = MobileChargeResultFragment.class.getSimpleName();

    protected String appId;

    protected String merchantId;

    protected String productId;

    protected String detailUrl;

    protected String orderNo;

    /**
     * These keys are shared with parseArguments and onSaveInstanceState.
     */
    public static Bundle buildArguments(String detailUrl, String appId, String merchantId, String productId,
            String orderNo) {
        Bundle args = new Bundle();
        args.putString("key.app.id", appId);
        args.putString("key.m", merchantId);
        args.putString("key.p", productId);
        args.putString("detail_url", detailUrl);
        args.putString("key.order.no", orderNo);
        return args;
    }

    @Override
    protected final void unregisterResultReceiver() {
        super.unregisterResultReceiver();

        // Only the red-pack detail endpoint changes the title. Every other url keeps the base
        // title.
        if ("https://content.wallet.example/redPack/detail".equals(detailUrl)) {
            setTitle("红包详情");
        }
    }

    @Override
    protected final void parseArguments(Bundle arguments) {
        if (arguments != null) {
            appId = arguments.getString("key.app.id");
            merchantId = arguments.getString("key.m");
            productId = arguments.getString("key.p");
            detailUrl = arguments.getString("detail_url");
            orderNo = arguments.getString("key.order.no");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("key.app.id", appId);
        outState.putString("key.m", merchantId);
        outState.putString("key.p", productId);
        outState.putString("detail_url", detailUrl);
        outState.putString("key.order.no", orderNo);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // detailModel is assigned only in showDetail, so the request is reissued on resume only
        // after a response has been handled once.
        if (detailModel != null) {
            initOverlay();
        }
    }

    @Override
    protected final void initOverlay() {
        // The loading state covers all three branches until a callback reaches showDetail or an
        // error.
        stateView.showLoading();

        // Red-pack details go through OrderOmitRequest with the order number. TYPE_6 posts
        // order_no through SignedRequest. Every other app posts m and p through SignedHttpRequest,
        // signed with appId.
        if ("https://content.wallet.example/redPack/detail".equals(detailUrl)) {
            OrderOmitRequest.submitOrderOmit(this, detailUrl, orderNo, false, new ChargeDetailModelCallback(this));
        } else if (ConsumeConstants.TYPE_6.equals(appId)) {
            String url = detailUrl;
            String appId = this.appId;
            String orderNo = this.orderNo;
            ChargeDetailJsonCallback callback = new ChargeDetailJsonCallback(this);

            RequestParams params = new RequestParams();
            params.addParam("order_no", orderNo);
            new SignedRequest(this).post(url, params, callback);
        } else {
            String url = detailUrl;
            String appId = this.appId;
            String merchantId = this.merchantId;
            String productId = this.productId;
            ChargeDetailRequestCallback callback = new ChargeDetailRequestCallback(this);

            RequestParams params = new RequestParams();
            params.addParam("m", merchantId);
            params.addParam("p", productId);
            new SignedHttpRequest(this, appId).post(url, params, callback);
        }
    }

    /**
     * 解析详情数据并展示，数据无效时显示错误
     */
    static void showDetail(MobileChargeDetailFragment fragment, JSONObject object) {
        // The model is assigned before the parse check. Even an unparseable response therefore
        // leaves detailModel non-null, which makes onResume request again.
        fragment.detailModel = new MobileChargeDetailModel();
        fragment.detailModel.tryParse(object);
        if (fragment.detailModel.getParsed()) {
            fragment.bindDetail(fragment.detailModel);
            fragment.stateView.showContent();
        } else {
            fragment.showErrorMessage("网络数据异常");
        }
    }

    MobileChargeDetailModel detailModel;

    /**
     * 展示流量赠送的结果
     */
    @Override
    protected final void isSheetShowing() {
        if (detailModel != null && "Y".equals(detailModel.redpackShow)) {
            // The dialog is created once and reused. A showing dialog is dismissed first, so
            // show() presents the new text freshly.
            if (confirmDialog == null) {
                confirmDialog = new FlowGiftDialog(this);
            }
            if (confirmDialog.isShowing()) {
                confirmDialog.dismiss();
            }

            confirmDialog.showGiftInfo(orderNo, true, detailModel.redpackHeadMsg, detailModel.redpackBodyMsg, "", "好的");
            // The dismiss listener is set on every call, so it always refers to this fragment.
            confirmDialog.setOnDismissListener(new DetailDismissListener(this));
            confirmDialog.show();
        }
    }

    private FlowGiftDialog confirmDialog;
}
