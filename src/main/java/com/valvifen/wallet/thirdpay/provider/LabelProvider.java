/*
 * WalletRequest bound to a fragment; its private key is the label passed at construction, which
 * getPrivateKey returns unchanged.
 */
package com.valvifen.wallet.thirdpay.provider;

import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.network.WalletRequest;

public final class LabelProvider extends WalletRequest {
    private String label;

    public LabelProvider(BaseFragment baseFragment, String label) {
        super(baseFragment);
        this.label = label;
    }

    @Override
    protected final String getPrivateKey() {
        return this.label;
    }
}
