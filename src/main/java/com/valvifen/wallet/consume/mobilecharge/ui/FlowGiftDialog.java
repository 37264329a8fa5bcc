/*
 * Shows a gift dialog in one of two states. In the closed state it shows the top tips and an open
 * icon; in the open state it shows the cash amount and a second button. The constructor inflates
 * the layout, wires the close, open and second-button listeners, and starts closed. showGiftInfo
 * stores the order id and account flag that OpenGiftClickListener sends, and fills in the texts.
 * Clicking the open icon plays an animation while a request runs; GiftCashCallback then fills in
 * the amount, switches to the open state and notifies resultListener.
 */
package com.valvifen.wallet.consume.mobilecharge.ui;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.WalletLayoutIds;
import com.valvifen.wallet.view.WalletDialog;

/**
 * 红包Dialog.
 */
public final class FlowGiftDialog extends WalletDialog {

	String orderId;
	BaseFragment fragment;

	private LinearLayout cashLayout;
	TextView cashAmountText;
	private TextView topTipsText;
	ImageView openIcon;
	TextView secondButton;
	private TextView bottomTipsText;

	/**
	 * Null until the open icon is clicked; OpenGiftClickListener starts it and GiftCashCallback
	 * stops it.
	 */
	AnimationDrawable animation;
	boolean isAccountGift = false;
	/**
	 * May stay null; GiftCashCallback checks it before calling.
	 */
	GiftCashResultListener resultListener;

	/**
	 * 构造函数.
	 */
	public FlowGiftDialog(BaseFragment fragment) {
		super(fragment.getActivity(), (byte) 0);
		this.fragment = fragment;
		View view = View.inflate(fragment.getActivity(), WalletLayoutIds.qp_wallet_flow_gift, null);
		setContentView(view);
		setLeftGravity();
		// A fully transparent background lets the layout's own shape show.
		setDialogBgColor(Color.parseColor("#00000000"));
		cashLayout = (LinearLayout) view.findViewById(WalletIds.ll_gift_cash_amount);
		cashAmountText = (TextView) view.findViewById(WalletIds.tv_gift_cash_amount);
		topTipsText = (TextView) view.findViewById(WalletIds.tv_top_tips);
		openIcon = (ImageView) view.findViewById(WalletIds.iv_open);
		secondButton = (TextView) view.findViewById(WalletIds.tv_second_btn);

		bottomTipsText = (TextView) view.findViewById(WalletIds.tv_bottom_tips);

		// Looked up through the dialog rather than the inflated view.
		findViewById(WalletIds.v_close).setOnClickListener(new CloseClickListener(this));
		openIcon.setOnClickListener(new OpenGiftClickListener(this));
		secondButton.setOnClickListener(new SecondButtonClickListener(this));

		// Start closed until showGiftInfo or the open request gives an amount.
		setOpenState(false);
	}

	/**
	 * 初始化Dialog.
	 *
	 * @param orderId
	 *            订单ID
	 * @param isAccountGift
	 *            是否账户红包
	 * @param topTips
	 *            顶部提示文字
	 * @param bottomTips
	 *            底部提示文字
	 * @param cashAmount
	 *            红包金额
	 * @param secondBtnText
	 *            第二个按钮文字
	 */
	public void showGiftInfo(String orderId, boolean isAccountGift,
			String topTips, String bottomTips, String cashAmount, String secondBtnText) {
		this.orderId = orderId;
		this.isAccountGift = isAccountGift;
		// Empty arguments leave the text the view already has.
		if (!TextUtils.isEmpty(secondBtnText))
			secondButton.setText(secondBtnText);
		if (!TextUtils.isEmpty(topTips))
			topTipsText.setText(topTips.replace("\\n", "\n"));
		if (!TextUtils.isEmpty(bottomTips))
			bottomTipsText.setText(bottomTips.replace("\\n", "\n"));
		// A non-empty amount, such as "5", shows "5元" and opens the dialog at once without a
		// request.
		if (!TextUtils.isEmpty(cashAmount)) {
			cashAmountText.setText(cashAmount + "元");
			setOpenState(true);
		}
	}

	/**
	 * 设置打开后的监听器.
	 */
	public void setResultListener(GiftCashResultListener resultListener) {
		this.resultListener = resultListener;
	}

	/**
	 * 设置Dialog的打开状态.
	 */
	void setOpenState(boolean isOpen) {
		// The two states are exact opposites: cash and second button in the open state, top tips
		// and open icon in the closed one.
		if (isOpen) {
			cashLayout.setVisibility(View.VISIBLE);
			secondButton.setVisibility(View.VISIBLE);
			topTipsText.setVisibility(View.GONE);
			openIcon.setVisibility(View.GONE);
		} else {
			cashLayout.setVisibility(View.GONE);
			secondButton.setVisibility(View.GONE);
			topTipsText.setVisibility(View.VISIBLE);
			openIcon.setVisibility(View.VISIBLE);
		}
	}

}
