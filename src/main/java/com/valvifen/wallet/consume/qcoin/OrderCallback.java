/*
 * Handles the create-order reply. It parses the record into QCoinChargeOrderModel, stores the
 * order number on the fragment and opens the cashier with the returned token and key. Any parse
 * problem becomes a failure, which hides the loading indicator and toasts the message.
 */
package com.valvifen.wallet.consume.qcoin;

import android.widget.Toast;

import org.json.JSONObject;

final class OrderCallback extends JsonResponseCallback {


    OrderCallback(final QCoinChargeFragment qCoinChargeFragment) {
        this.fragment = qCoinChargeFragment;
    }

    @Override
    public final void handleSuccess(final Object object) {
        final JSONObject json = (JSONObject) object;
        fragment.dismissLoading();

        try {
            QCoinChargeOrderModel model = new QCoinChargeOrderModel();
            model.tryParse(json);
            if (model.getParsed()) {
                // Stored before startPayment because onPayResult needs it to open the result page.
                fragment.orderNo = model.orderNo;

                fragment.startPayment(model.token, model.secKey);
                return;
            }
            handleStatusCode(8);
        } catch (Exception e) {
            handleStatusCode(8);
        }
    }

    @Override
    public final void handleFailure(String errorMessage) {
        fragment.dismissLoading();
        Toast.makeText(fragment.getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
    }

    private final QCoinChargeFragment fragment;
}
