/*
 * Parses a charge-detail record into a new model stored on the fragment. If parsing succeeds, it
 * binds the model and shows the content view. If parsing fails, it shows a data-error message.
 * Business errors show a fixed network-error message.
 */
package com.valvifen.wallet.consume.mobilecharge;

import com.valvifen.wallet.consume.MobileResponseHandler;
import com.valvifen.wallet.consume.mobilecharge.model.MobileChargeDetailModel;

import org.json.JSONObject;

final class ChargeDetailModelCallback extends MobileResponseHandler {
    final MobileChargeDetailFragment fragment;

    ChargeDetailModelCallback(MobileChargeDetailFragment core) {
        fragment = core;
    }

    @Override
    public final void onRecordReceived(Object data) {
        JSONObject json = (JSONObject) data;
        // Each response replaces the fragment's earlier model before parsing. So detailModel holds
        // the latest attempt even when that parse fails.
        fragment.detailModel = new MobileChargeDetailModel();
        fragment.detailModel.tryParse(json);
        if (fragment.detailModel.getParsed()) {
            fragment.bindDetail(fragment.detailModel);
            fragment.stateView.showContent();
        } else {
            fragment.showErrorMessage("网络数据异常");
        }
    }

    @Override
    public final void onBusinessError(String errno, String errmsg, String data) {
        fragment.showErrorMessage("网络异常");
    }
}
