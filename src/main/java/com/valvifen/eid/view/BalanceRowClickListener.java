/*
 * Handles taps on the dialog's balance row: with flagA it either moves to the password stage, when
 * flagC is also set, or starts pay-password setup; otherwise, with flagB, it flips the balance
 * checkbox, whose listener retitles the dialog.
 */
package com.valvifen.eid.view;

import android.view.View;

import com.valvifen.wallet.pay.request.SetPayPasswordHelper;

final class BalanceRowClickListener implements View.OnClickListener {

    final EidPaymentDialog dialog;

    BalanceRowClickListener(EidPaymentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (dialog.payInfo.flagA) {
        	if (dialog.payInfo.flagC) {
                dialog.dismissWithCallback(new VisibilityToggleCallback(dialog));
        	}else{
				// 先设置支付密码
  		        dialog.payPasswordHelper = new SetPayPasswordHelper(dialog.fragment);
				dialog.payPasswordHelper.startSetPassword(dialog.payInfo.idNumber, dialog.payInfo.name,"",
								 new RetryClickListener(dialog), "", new PayResultCallback(dialog),SetPayPasswordHelper.MODE_DEFAULT,false);
			}

        //可以使用余额时切换勾选状态
        } else if (dialog.payInfo.flagB){
        	//取反原状态
        	final boolean flag = !dialog.balanceCheckBox.isChecked();
        	dialog.balanceCheckBox.setChecked(flag);
        }
    }
}
