/*
 * Charge screen with a fixed set of six face values shown in a three-column grid. onAmountSelected
 * keeps the chosen ChargeAmount, and requestChargeOrder turns it into an order. Once the order
 * exists, onOrderCreated starts third-party pay with a fixed pay type and the payToken and
 * paySecKey the fragment holds. A pay-result receiver can be registered per action prefix and is
 * unregistered in onDestroy.
 */
package com.valvifen.wallet.account;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;

import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.R;
import com.valvifen.wallet.account.api.ChargeOrderApi;
import com.valvifen.wallet.consume.mobilecharge.adapter.AmountAdapter;
import com.valvifen.wallet.consume.mobilecharge.adapter.OnAmountSelectedListener;
import com.valvifen.wallet.consume.mobilecharge.model.ChargeAmount;
import com.valvifen.wallet.pay.ChargePayFragment;
import com.valvifen.wallet.pay.OnOrderListener;
import com.valvifen.wallet.pay.model.OrderModel;
import com.valvifen.wallet.thirdpay.ThirdPartyPayFragment;
import com.valvifen.wallet.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class LianglaChargeFragment extends BaseFragment implements OnAmountSelectedListener, OnOrderListener {

	private final String TAG = LianglaChargeFragment.class.getSimpleName();

	private NoScrollGridView amountGrid;

	protected AmountAdapter amountAdapter;
	
	final AccountPayResultReceiver payResultReceiver = new AccountPayResultReceiver(this);

	ChargeAmount selectedAmount;

	private OrderModel order;

	String payToken;

	String paySecKey;
	   
	@Override
	protected final void onInit(Bundle savedInstanceState) {
		super.onInit(savedInstanceState);
		
		setContentView(R.layout.qp_wallet_liangla_charge_fragment);
		setTitleResource(R.string.qp_wallet_charge);

		amountAdapter = new AmountAdapter(getActivity());
		amountAdapter.setOnAmountSelectedListener(this);

		amountGrid = (NoScrollGridView) findView(R.id.liangla_charge_amount);

		findView(R.id.liangla_btn_charge).setOnClickListener(new AccountChargeButtonListener(this));
		
		amountGrid.setColumnsNumber(3);
		amountGrid.setAdapter(amountAdapter);

		List list = new ArrayList();
		// Every item is active (status 1) and of mobile type. The values are sent as given, so
		// picking "30" orders "30".
		for (String amount : new String[] { "5", "10", "30", "50", "100", "300" }) {
			ChargeAmount item = new ChargeAmount();
			item.status = 1;
			item.faceValue = amount;
			item.type = ChargeAmount.TYPE_MOBILE;
			list.add(item);
		}
		amountAdapter.setData(list);
	}

	static void requestChargeOrder(LianglaChargeFragment fragment) {
		// selectedAmount must already be set by a grid selection when this runs, and its face
		// value is passed without scaling.
		ChargeOrderApi.requestOrder(fragment, fragment.selectedAmount.faceValue, "person",
				new AccountChargeOrderCallback(fragment));
	}

	static void startChargePay(LianglaChargeFragment fragment, String token, String secKey) {
		ChargePayFragment.start(fragment.getActivity(), token, secKey, fragment);
	}
	
	@Override
	public final void onAmountSelected(ChargeAmount item) {
		selectedAmount = item;
	}
	
	@Override
	public final void onOrderCreated(final OrderModel orderModel) {
		this.order = orderModel;
		
		// The launch does not inspect orderModel. It uses the fixed type and whatever payToken and
		// paySecKey hold at that moment.
		ThirdPartyPayFragment.start(LianglaChargeFragment.this, "MOBILE_WEIXIN_CHARGE", payToken, paySecKey);
	}
	
	 @Override
	  public void onDestroy() {
	    super.onDestroy();
	    unregisterResultReceiver();
	  }

	static void registerResultReceiver(LianglaChargeFragment fragment, String actionPrefix) {
		Activity activity = fragment.getActivity();
		if (activity != null && !fragment.isRemoving()) {
			// Unregistering first keeps one receiver instance from being registered twice. The
			// filter action is the prefix followed by a fixed suffix, and a null prefix becomes
			// the text "null".
			fragment.unregisterResultReceiver();
			IntentFilter filter = new IntentFilter(String.valueOf(actionPrefix) + "com.garvotor.result");
			activity.registerReceiver(fragment.payResultReceiver, filter);
		}
	}

	  final void unregisterResultReceiver()
	  {
	    // Exceptions from a receiver that was never registered, or from a detached fragment, are
	    // ignored, so onDestroy can call this unconditionally.
	    try {
	      getActivity().unregisterReceiver(payResultReceiver);
	    }catch (Exception localException){
	
	    }
		}
	
}
