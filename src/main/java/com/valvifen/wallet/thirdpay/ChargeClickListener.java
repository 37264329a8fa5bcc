/*
 * Handles the pay button for ThirdSelectFragment and routes by the selected payType. Wallet and
 * bank card go to QPWalletPayFragment and keep this screen open. Any other type opens
 * ThirdPartyPayFragment and closes this screen.
 */
package com.valvifen.wallet.thirdpay;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.valvifen.wallet.pay.QPWalletPayFragment;

final class ChargeClickListener implements View.OnClickListener {
    final ThirdSelectFragment owner;

    ChargeClickListener(ThirdSelectFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onClick(View v) {
        // An empty or null payType means no method is chosen, so only a prompt is shown.
        if (TextUtils.isEmpty(owner.payType)) {
            // 支付方式未选择
			Toast.makeText(owner.getActivity(), "请选择支付方式", Toast.LENGTH_SHORT).show();
        } else if (owner.payType.equals("WALLET")) {// 钱包支付
            QPWalletPayFragment.launchPayWithDirect(owner, //
                owner.token, owner.secKey, owner.fromFlow, false, owner.directPay);
        } else if (owner.payType.equals("BANKCARD")) {
        	QPWalletPayFragment.launchPay(owner, //
                    owner.token, owner.secKey, false, true);
        } else {
            // 第三方支付跳转
            ThirdPartyPayFragment.launch(owner, owner.payType, owner.token,
                owner.secKey);
            owner.dismissAndFinish();
        }
    }
}
