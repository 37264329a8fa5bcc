package com.qihoo360.wallet.liangla;

import android.text.TextUtils;

import com.valvifen.wallet.consume.mobilecharge.model.ProductItem;
import com.garvotor.framework.http.handler.JsonResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值面额：服务端没有给出面额时用默认面额
 */
final class FaceValueCallback extends JsonResponseHandler {

	final LianglaChargeFragment fragment;

	FaceValueCallback(LianglaChargeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onJsonSuccess(Header[] headers, JSONObject json) {
		List list = new ArrayList();
		JSONObject record = json.optJSONObject("record");
		JSONArray values = record == null ? null : record.optJSONArray("face_values");
		if ("0000".equals(json.optString("result_code")) && values != null) {
			for (int i = 0; i < values.length(); i++) {
				String value = values.optString(i);
				if (!TextUtils.isEmpty(value)) {
					ProductItem item = new ProductItem();
					item.status = ProductItem.STATUS_AVAILABLE;
					item.displayValue = value;
					item.valueType = 3;
					list.add(item);
				}
			}
		}
		showAmounts(list.isEmpty() ? LianglaChargeFragment.createAmountList() : list);
	}

	@Override
	public final void handleStatusCode(int statusCode) {
		showAmounts(LianglaChargeFragment.createAmountList());
	}

	private void showAmounts(List list) {
		if (!fragment.isActive()) {
			return;
		}
		fragment.dismissLoading();
		fragment.amountAdapter.updateItems(list);
	}
}
