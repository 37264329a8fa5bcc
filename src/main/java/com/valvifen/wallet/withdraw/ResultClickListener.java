/*
 * Click listener for the withdraw result page; a tap hands straight to the fragment's
 * dismissAndFinish.
 */
package com.valvifen.wallet.withdraw;

import android.view.View;

import com.garvotor.framework.ui.DialogListener;

final class ResultClickListener extends DialogListener {
    final WithdrawResultFragment fragment;
	ResultClickListener(WithdrawResultFragment withdrawResultFragment) {
	    fragment = withdrawResultFragment;
	}
	@Override
	public final void onViewClick(View v) {
	    fragment.dismissAndFinish();
	}
}
