package com.valvifen.eid.base;

import com.valvifen.eid.main.NfcBaseFragment;

public final class NfcFragmentHandler extends EidRequestHandler {

	private NfcBaseFragment fragment2;

	public NfcFragmentHandler(NfcBaseFragment fragment) {
		super(fragment);
		this.fragment2 = fragment;
	}

	@Override
	protected final String getSecretKey() {
		return fragment2.seckey;
	}

}
