/*
 * Row view that inflates a key/value layout into itself and shows one OrderAttr. The attribute's
 * name goes in the key view, and its value, in the attribute's color, goes in the value view.
 */
package com.valvifen.wallet.contentselectpay;

import android.content.Context;
import android.content.res.Resources;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvifen.wallet.R;
import com.valvifen.wallet.contentselectpay.model.OrderAttr;

public class OrderInfoItem extends LinearLayout {

	private TextView keyView;
	private TextView valueView;
	private Resources resources;

	private OrderAttr infoModel;

	private String TAG = OrderInfoItem.class.getSimpleName();

	public OrderInfoItem(Context context, OrderAttr orderInfo) {
		super(context);
		resources = context.getResources();
		inflate(getContext(), R.layout.qp_wallet_content_select_order_info_item, this);

		keyView = (TextView) findViewById(R.id.key);
		valueView = (TextView) findViewById(R.id.value);

		// With a null OrderAttr the item shows the layout's default texts until setmInfoModel is
		// called.
		if (orderInfo != null){
			this.setmInfoModel(orderInfo);
		}
	}

	/**
	 * Expects a non-null OrderAttr. The texts are set first, so if getColor or setTextColor
	 * throws, the error is ignored and the value view keeps its current color.
	 */
	public void setmInfoModel(OrderAttr orderInfo) {
		this.infoModel = orderInfo;
		this.keyView.setText(orderInfo.getName());
		this.valueView.setText(orderInfo.getValue());
		try {
			this.valueView.setTextColor(orderInfo.getColor());
		} catch (Exception e) {
		}
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("order info:");
		sb.append(infoModel.getName());
		sb.append(":");
		sb.append(infoModel.getValue());
		return sb.toString();
	}
}
