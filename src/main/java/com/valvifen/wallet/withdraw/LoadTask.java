/*
 * A Runnable that starts a deposit submission on WithdrawFragment with a new, empty RequestParams.
 */
package com.valvifen.wallet.withdraw;

import com.garvotor.framework.http.RequestParams;

final class LoadTask implements Runnable {

	final WithdrawFragment fragment;

	LoadTask(WithdrawFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		fragment.submitDeposit(new RequestParams());
	}

}
