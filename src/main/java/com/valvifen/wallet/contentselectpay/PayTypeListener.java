/*
 * Callback through which a PayTypeView reports the code of the tapped pay method.
 */
package com.valvifen.wallet.contentselectpay;

public interface PayTypeListener {

    public void onPayTypeSelected(String type);
}
