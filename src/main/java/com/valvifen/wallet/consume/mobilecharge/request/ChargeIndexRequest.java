/*
 * Sends a signed GET for the charge index. It picks the endpoint from the business type and signs
 * with that same type.
 */
package com.valvifen.wallet.consume.mobilecharge.request;

import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.consume.ConsumeConstants;
import com.valvifen.wallet.consume.MobileResponseHandler;
import com.valvifen.wallet.consume.SignedHttpRequest;

public final class ChargeIndexRequest {
    public static void loadIndex(BaseFragment fragment, String type, MobileResponseHandler callback) {
        // Any type other than TYPE_1 or TYPE_5, including null, falls back to the flow index.
        // equals is called on the constant, so a null type does not throw here.
        String external_url = "https://api.wallet.example/mobileFlow/index";
        if (ConsumeConstants.TYPE_1.equals(type)) {
            external_url = "https://api.wallet.example/mobileRecharge/index";
        }
        if (ConsumeConstants.TYPE_5.equals(type)) {
            external_url = "https://fuel.wallet.example/FuelCard/index";
        }
        new SignedHttpRequest(fragment, type).get(external_url, callback);
    }
}
