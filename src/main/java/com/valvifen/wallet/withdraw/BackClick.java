/*
 * Handles the title-bar back action: it closes the password-verification pane if that pane is
 * showing and otherwise finishes the screen, the same as the hardware back handling in
 * WithdrawFragment.handleKeyDown.
 */
package com.valvifen.wallet.withdraw;

import android.view.View;

import com.garvotor.framework.ui.DialogListener;

final class BackClick extends DialogListener {
    final WithdrawFragment fragment;
    
    BackClick(WithdrawFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onViewClick(View v) {
        if(fragment.verifyPwdLayout != null && fragment.verifyPwdLayout.getVisibility() == View.VISIBLE) {
            fragment.hideVerifyPwd();
        } else{
            fragment.dismissAndFinish();
        }
    }
}
