/*
 * Row view for one payment method described by a BankCode. It inflates its layout into itself and
 * shows the method name, an optional hint in parentheses and a special icon for one code. A click
 * anywhere on the row reports the method code to the PayTypeListener given through
 * setOnPayItemClickListener.
 */
package com.valvifen.wallet.contentselectpay;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvifen.wallet.R;
import com.valvifen.wallet.contentselectpay.model.BankCode;

public class PayTypeItem extends RelativeLayout implements View.OnClickListener {

	private ImageView iconView;
	private TextView tipView;
	private TextView promoteView;
	private View dividerView;
	
	private boolean hideDivider = false;
	
	private PayTypeListener listener;
	
	private BankCode payType;

	public PayTypeItem(Context context, BankCode payType, boolean hideDivider) {
		super(context);
		this.payType = payType;
		this.hideDivider = hideDivider;
		inflate(getContext(), R.layout.qp_wallet_content_select_paytype_item, this);
		iconView = (ImageView) findViewById(R.id.pay_type_icon);
		tipView = (TextView) findViewById(R.id.pay_type_tip);
		promoteView = (TextView) findViewById(R.id.pay_type_promote);
		dividerView = findViewById(R.id.pay_type_divider);
		
		//hidden divider
		if( hideDivider ){
			dividerView.setVisibility(View.GONE);
		}
		
		//set data
		String param = this.payType.getCode(); 
		String promoteTip = this.payType.getHint();
		this.tipView.setText(this.payType.getName());
		// Only the code MOBILE_WEIXIN_CHARGE gets a background icon here, and any other code keeps
		// the layout's default. The code must not be null.
		if(param.equals("MOBILE_WEIXIN_CHARGE")){
			this.iconView.setBackgroundResource(R.drawable.qp_wallet_third_icon_wx);
		}
		// A hint such as "fast" is shown as "(fast)". An empty or null hint leaves the promote
		// view untouched.
		if( !TextUtils.isEmpty(promoteTip))
			this.promoteView.setText("("+promoteTip+")");
		
		this.setOnClickListener(this);
	}

	public void setOnPayItemClickListener(PayTypeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// Clicks made before a listener is set are dropped.
		if (listener != null) {
			listener.onPayTypeSelected(this.payType.getCode());
		}
	}

}
