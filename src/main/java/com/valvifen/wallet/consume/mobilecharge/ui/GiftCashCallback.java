/*
 * Handles the response to the open-gift request. On success and on a business error alike it stops
 * the open animation and puts back the static open icon. A parsed record with status "S" shows its
 * amount and opens the dialog, and the amount of any parsed record is passed to resultListener. A
 * business error shows errmsg as a toast.
 */
package com.valvifen.wallet.consume.mobilecharge.ui;

import com.qihoo.wallet.plugin.utils.ToastUtils;
import com.valvifen.wallet.DrawableRes;
import com.valvifen.wallet.consume.MobileResponseHandler;
import com.valvifen.wallet.consume.mobilecharge.model.FlowGiftCashDetailModel;

import org.json.JSONObject;

/**
 * 红包返回的回调Hander.
 */
final class GiftCashCallback extends MobileResponseHandler {

	final FlowGiftDialog dialog;

	/**
	 * 构造函数.
	 */
	GiftCashCallback(FlowGiftDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onRecordReceived(Object o) {
        JSONObject jobj = (JSONObject) o;
		if (dialog.animation != null)
			dialog.animation.stop();
		if (dialog.openIcon != null)
			dialog.openIcon.setImageDrawable(dialog.fragment.getResources()
					.getDrawable(DrawableRes.qp_wallet_gift_cash_btn));
		FlowGiftCashDetailModel model = new FlowGiftCashDetailModel();
		model.tryParse(jobj);
		// A record that fails to parse changes nothing beyond stopping the animation.
		if (model.getParsed()) {
			if ("S".equals(model.status)) {
				dialog.cashAmountText.setText((new StringBuilder())
						.append(model.amount).append("元").toString());

				dialog.setOpenState(true);
			}
			// The listener is called even when status is not "S", with whatever amount the model
			// holds.
			if (dialog.resultListener != null)
				dialog.resultListener.onResult(model.amount);
		}
	}

	@Override
	public void onBusinessError(String errno, String errmsg, String data) {
		if (dialog.animation != null)
			dialog.animation.stop();
		if (dialog.openIcon != null)
			dialog.openIcon.setImageDrawable(dialog.fragment.getResources()
					.getDrawable(DrawableRes.qp_wallet_gift_cash_btn));
		// The toast is shown only while the handler's fragment is still attached to an activity.
		if (fragment.getActivity() != null)
			ToastUtils.show(fragment.getActivity(), errmsg);
	}
}
