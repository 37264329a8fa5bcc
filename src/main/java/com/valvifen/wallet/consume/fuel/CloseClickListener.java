/*
 * Notice bar close handler; it closes the fragment's NoticeStore, whose isClosed state showNotice
 * checks for the same notice version.
 */
package com.valvifen.wallet.consume.fuel;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	final FuelCardChargeFragment fragment;
	CloseClickListener(final FuelCardChargeFragment fragmentIn) {
		super();
		fragment = fragmentIn;
	}
	@Override
	public final void onClick(final View v) {
		fragment.noticeStore.close();
	}
}
