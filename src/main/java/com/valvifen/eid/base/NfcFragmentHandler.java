/*
 * Request handler for NfcBaseFragment whose encryption and signing key is the fragment's seckey
 * field, read again on each request.
 */
package com.valvifen.eid.base;

import com.valvifen.eid.main.NfcBaseFragment;

public final class NfcFragmentHandler extends EidRequestHandler {

	private NfcBaseFragment nfcFragment;

	public NfcFragmentHandler(NfcBaseFragment fragment) {
		super(fragment);
		this.nfcFragment = fragment;
	}

	@Override
	protected final String getSecretKey() {
		return nfcFragment.seckey;
	}

}
