/*
 * Handles the bill query reply by building a BroadBandInfoModel and opening the charge fragment in
 * a translucent host activity. The customer number, mobile number and amount captured when the
 * request was made are passed on, together with the selected company key and the service type.
 * Errors only hide the loading view and show a toast.
 */
package com.valvifen.wallet.consume.broadband;

import android.widget.Toast;

import com.qihoo.wallet.plugin.HostActivity;
import com.valvifen.wallet.PluginLauncher;
import com.valvifen.wallet.consume.MobileResponseHandler;
import com.valvifen.wallet.consume.broadband.model.BroadBandInfoModel;

import org.json.JSONObject;

final class QueryOrderCallback extends MobileResponseHandler {

	final FixedBroadBandQueryFragment fragment;

	private final String customerNo;

	private final String mobileNo;

	private final String payAmount;

	QueryOrderCallback(FixedBroadBandQueryFragment fragment, String customerNo, String mobileNo, String payAmount) {
		this.fragment = fragment;
		this.customerNo = customerNo;
		this.mobileNo = mobileNo;
		this.payAmount = payAmount;
	}

	@Override
	public final void onRecordReceived(Object record) {
		JSONObject json = (JSONObject) record;
		fragment.dismissLoading();
		fragment.projectInfo = new BroadBandInfoModel(json);
		if (fragment.projectInfo != null) {
			// fragment.productInfo must already be set here, because its key is read without a
			// null check.
			PluginLauncher.launchClass(fragment.getActivity(), HostActivity.Translucent.class, FixedBroadBandChargeFragment.class.getName(), FixedBroadBandChargeFragment.newArguments(fragment.projectInfo, customerNo, mobileNo, payAmount, fragment.productInfo.key, fragment.serviceType));
		}
	}

	@Override
	public final void onBusinessError(String ret, String message, String response) {
		super.onBusinessError(ret, message, response);
		fragment.dismissLoading();
		Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT).show();
	}

}
