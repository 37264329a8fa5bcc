/*
 * Opens the gift when the open icon is clicked. It swaps the icon for an animation, starts it, and
 * sends the open request with the dialog's orderId and isAccountGift flag. GiftCashCallback
 * handles the response and stops the animation.
 */
package com.valvifen.wallet.consume.mobilecharge.ui;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.valvifen.wallet.DrawableRes;
import com.valvifen.wallet.consume.mobilecharge.request.OrderOmitRequest;
import com.garvotor.framework.ui.DialogListener;

/**
 * 打开红包按钮单击的监听器.
 */
final class OpenGiftClickListener extends DialogListener {

	final FlowGiftDialog dialog;

	/**
	 * 构造函数.
	 */
	OpenGiftClickListener(FlowGiftDialog dialog) {
		this.dialog = dialog;
	}

	@Override
    public void onViewClick(View view) {
		dialog.openIcon.setImageDrawable(dialog.fragment.getResources()
				.getDrawable(DrawableRes.qp_wallet_gift_cash_animation));
		// The drawable resource must be an animation list, or this cast fails.
		dialog.animation = ((AnimationDrawable) dialog.openIcon.getDrawable());
		dialog.animation.start();
        // orderId and isAccountGift come from showGiftInfo; without that call, orderId is null and
        // the flag is false.
        OrderOmitRequest.submitOrderOmit(dialog.fragment, "https://content.pay.example/redPack/open",
                dialog.orderId, dialog.isAccountGift, new GiftCashCallback(dialog));
	}
}
