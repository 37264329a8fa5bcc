/*
 * Fills the result screen from the payment detail reply, which is parsed into a
 * FixedBroadBandResultDetailModel. When parsing succeeds, the success icon, status texts and
 * detail rows are set and the state view switches to content. Otherwise a fixed data error message
 * is shown. Business errors show the server's message instead.
 */
package com.valvifen.wallet.consume.broadband;

import com.valvifen.wallet.DrawableRes;
import com.valvifen.wallet.consume.MobileResponseHandler;
import com.valvifen.wallet.consume.broadband.model.FixedBroadBandResultDetailModel;

import org.json.JSONObject;

final class ResultPayCallback extends MobileResponseHandler {

	final FixedBroadBandResultFragment fragment;

	ResultPayCallback(FixedBroadBandResultFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onRecordReceived(Object record) {
		JSONObject json = (JSONObject) record;
		fragment.dismissLoading();
		FixedBroadBandResultDetailModel resultModel = new FixedBroadBandResultDetailModel();
		resultModel.tryParse(json);
		if (resultModel.getParsed()) {
			fragment.mIvResult.setImageResource(DrawableRes.qp_wallet_pay_success);
			fragment.mTvResult.setText(resultModel.payStatusDesc);
			fragment.mTvResultHint.setText(resultModel.payStatusSmallDesc);
			fragment.showDetails(resultModel.detailList);
			fragment.mStateView.showContent();
		} else {
			fragment.showMessage("网络数据异常");
		}
	}

	@Override
	public final void onBusinessError(String ret, String msg, String response) {
		super.onBusinessError(ret, msg, response);
		fragment.dismissLoading();
		fragment.showMessage((CharSequence) msg);
	}

}
