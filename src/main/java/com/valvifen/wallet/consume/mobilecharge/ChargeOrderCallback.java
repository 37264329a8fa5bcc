/*
 * Handles the order reply for a chosen product. After the base handler has the record, loading is
 * dismissed and pay_type decides the route. PAY_TYPE_TWO opens ContentSelectFragment with the
 * parsed pay model and parameters, any other non-empty value passes the product to checkAgreement,
 * and an empty pay_type does nothing further. A business error dismisses loading and shows the
 * server message in a long toast.
 */
package com.valvifen.wallet.consume.mobilecharge;

import android.text.TextUtils;
import android.widget.Toast;

import com.valvifen.wallet.consume.MobileResponseHandler;
import com.valvifen.wallet.consume.mobilecharge.model.ProductItem;
import com.valvifen.wallet.contentselectpay.ContentSelectFragment;
import com.valvifen.wallet.contentselectpay.PayParamKeys;
import com.valvifen.wallet.contentselectpay.PayParamsHolder;
import com.valvifen.wallet.contentselectpay.model.ContentSelectPayModel;

import java.util.HashMap;

import org.json.JSONObject;

final class ChargeOrderCallback extends MobileResponseHandler {
    final BaseChargeFragment chargeFragment;
    /**
     * The product the order was placed for. Its agreementId goes into the pay params, or the whole
     * product is handed to checkAgreement.
     */
    private final ProductItem orderModel;

    ChargeOrderCallback(
            BaseChargeFragment fragment, ProductItem orderModel) {
        this.chargeFragment = fragment;
        this.orderModel = orderModel;
    }

    @Override
    public final void onRecordReceived(Object result) {
        JSONObject data = (JSONObject) result;
        super.onRecordReceived(data);
        chargeFragment.dismissLoading();
        // optString returns an empty string for a missing key, so an absent pay_type falls out at
        // the isEmpty check.
        String payType = data.optString("pay_type");
        if (!TextUtils.isEmpty(payType)) {
            if (payType.equals(ContentSelectFragment.PAY_TYPE_TWO)) {
                ContentSelectPayModel model = new ContentSelectPayModel(data);
                // An invalid pay model ends the flow without any message, with loading already
                // dismissed.
                if (model.getValid()) {
                    PayParamsHolder params = new PayParamsHolder();
                    HashMap<String, String> paramsMap = new HashMap<>();
                    // The pay params carry the input number, the product's agreement id, and the
                    // fragment's numberFilled as text.
                    paramsMap.put(PayParamKeys.MOBILE_NUM, chargeFragment.mobileNumberEdit.getMobileNumber());
                    paramsMap.put(PayParamKeys.AGREEMENT_ID, orderModel.agreementId);
                    paramsMap.put(PayParamKeys.DIRECT_PAY, String.valueOf(chargeFragment.numberFilled));
                    params.setParams(paramsMap);
                    // fragment 和 secretKey 继承自 MobileResponseHandler
                    ContentSelectFragment.start(fragment, model, secretKey, params);
                }
            }else {
                chargeFragment.checkAgreement(orderModel);
            }
        }
    }


    @Override
    public final void onBusinessError(String errorCode, String errorMsg, String extraInfo) {
        super.onBusinessError(errorCode, errorMsg, extraInfo);
        chargeFragment.dismissLoading();
        Toast.makeText(chargeFragment.getActivity(),
                errorMsg,
                Toast.LENGTH_LONG).show();
    }
}
