/*
 * Retitles the payment dialog when the balance box changes: checked shows the amount left after
 * the balance, unchecked the full amount.
 */
package com.valvifen.eid.view;

import android.widget.CompoundButton;

/**
 * 余额勾选切换监听器<br>
 * 根据勾选状态切换标题显示的金额.
 * 
 */
final class BalanceCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final EidPaymentDialog dialog;

    BalanceCheckedListener(EidPaymentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    	if(isChecked){
    		dialog.setRemainingTitle(dialog);
    	}else{ 
    		dialog.setAmount(dialog);
    	}
    }
}
