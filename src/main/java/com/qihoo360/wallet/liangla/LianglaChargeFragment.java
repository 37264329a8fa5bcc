/*
 * Charge screen that fetches the available face values from the server, lets the user pick one in
 * a three-column grid and turns that choice into a charge order. ChargeButtonListener and the
 * callbacks use the static helpers here. requestChargeOrder creates the order, startChargePay
 * opens the pay screen, and onOrderCreated hands the order's pay type to third-party pay. A
 * pay-result receiver is registered per action prefix and is dropped again in onDestroy.
 */
package com.qihoo360.wallet.liangla;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.Toast;

import com.qihoo.wallet.support.v4.app.FragmentActivity;
import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.R;
import com.valvifen.wallet.account.request.ChargeRequest;
import com.valvifen.wallet.consume.mobilecharge.model.ProductItem;
import com.valvifen.wallet.consume.mobilecharge.ui.ChargeAmountAdapter;
import com.valvifen.wallet.consume.mobilecharge.ui.OnAmountSelectListener;
import com.valvifen.wallet.pay.ChargePayFragment;
import com.valvifen.wallet.pay.OnOrderListener;
import com.valvifen.wallet.pay.model.OrderModel;
import com.valvifen.wallet.thirdpay.ThirdPartyPayFragment;
import com.valvifen.wallet.view.NoScrollGridView;
import com.garvotor.framework.http.PooledRequest;

import java.util.ArrayList;
import java.util.List;

public class LianglaChargeFragment extends BaseFragment implements OnAmountSelectListener, OnOrderListener {

	private final String TAG = LianglaChargeFragment.class.getSimpleName();

	private NoScrollGridView amountGrid;

	protected ChargeAmountAdapter amountAdapter;
	
	final PayResultReceiver payResultReceiver = new PayResultReceiver(this);

	ProductItem selectedAmount;

	private OrderModel order;

	String payToken;

	String paySecKey;
	
	@Override
	protected final void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);

		setContentLayout(R.layout.qp_wallet_liangla_charge_fragment);
		setTitleRes(R.string.qp_wallet_charge);
		
		amountAdapter = new ChargeAmountAdapter(getActivity());
		amountAdapter.setListener(this);

		amountGrid = (NoScrollGridView) findView(R.id.liangla_charge_amount);

		findView(R.id.liangla_btn_charge).setOnClickListener(new ChargeButtonListener(this));
		
		amountGrid.setColumnsNumber(3);
		amountGrid.setAdapter(amountAdapter);
		
		
		// Loading is shown while the face-value request runs, and its response goes to
		// FaceValueCallback.
		showLoading();

		FragmentActivity activity = getActivity();
		
		FaceValueCallback faceValueCallback = new FaceValueCallback(this);
		new PooledRequest(activity).get("https://charge.wallet.example/mpack/getFaceValue", faceValueCallback);
	}

	static void requestChargeOrder(LianglaChargeFragment fragment) {
		try {
			// The selected display value is parsed as an integer and sent multiplied by 100, so
			// "20" becomes "2000". A null selection or a non-numeric value throws and ends in the
			// toast below.
			ChargeRequest.requestCharge(fragment,
					String.valueOf(Integer.parseInt(fragment.selectedAmount.displayValue) * 100), "person",
					new ChargeOrderCallback(fragment));
		} catch (Exception e) {
			Toast.makeText(fragment.getActivity(), "充值异常", Toast.LENGTH_SHORT).show();
		}
	}

	static void startChargePay(LianglaChargeFragment fragment, String token, String secKey) {
		ChargePayFragment.start(fragment.getActivity(), token, secKey, fragment);
	}
	
	/**
	 * Returns a raw list with one ProductItem per entry of amounts, each marked with status 1 and
	 * valueType 3. With the current array that is a single item for "20".
	 */
	protected static List createAmountList() {
        List list = new ArrayList();
        String[] amounts = new String[]{"20"};
        
        for(String amount:amounts) {
          ProductItem item = new ProductItem();
          item.status = 1;
          item.displayValue = amount;
          item.valueType = 3;
          list.add(item);
        }
        return list;
      }

	@Override
	public final void onAmountSelected(ProductItem item) {
		selectedAmount = item;
	}

	@Override
	public final void onOrderCreated(OrderModel orderModel) {
		order = orderModel;

	    // Without payInfo there is no pay type to launch with, so the user only gets a toast.
	    if (order.payInfo != null) {
	        ThirdPartyPayFragment.launch(LianglaChargeFragment.this,
	        		order.payInfo.payType, payToken, paySecKey);
	      } else {
	        Toast.makeText(getActivity(), "订单信息获取失败", Toast.LENGTH_SHORT).show();
	      }
	}

	 @Override
	  public void onDestroy() {
	    super.onDestroy();
	    unregisterResultReceiver();
	  }

	static void registerResultReceiver(LianglaChargeFragment fragment, String actionPrefix) {
		Activity activity = fragment.getActivity();
		// Registering needs an attached activity, and a fragment that is being removed is skipped
		// so that no receiver outlives it.
		if (activity != null && !fragment.isRemoving()) {
			// Dropping the old registration first keeps the same receiver instance from being
			// registered twice when this is called again.
			fragment.unregisterResultReceiver();
			IntentFilter filter = new IntentFilter(String.valueOf(actionPrefix) + "com.garvotor.result");
			activity.registerReceiver(fragment.payResultReceiver, filter);
		}
	}

	  final void unregisterResultReceiver()
	  {
	    // Unregistering a receiver that was never registered throws, as does a detached fragment.
	    // Both are swallowed, so onDestroy can always call this.
	    try {
	      getActivity().unregisterReceiver(payResultReceiver);
	    }catch (Exception localException){
	
	    }
		}

	static void showErrorDialog(LianglaChargeFragment fragment, String message) {
		fragment.showDialog("钱包", false, message, "确定", new ErrorDialogListener(fragment));
	}
	
}
