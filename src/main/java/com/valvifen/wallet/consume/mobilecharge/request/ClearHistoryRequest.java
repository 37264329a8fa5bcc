/*
 * Sends a signed GET that clears the stored charge history. It picks the fuel-card endpoint for
 * TYPE_5 and the mobile-recharge endpoint for every other business type, including null. It always
 * signs with the given bizType.
 */
package com.valvifen.wallet.consume.mobilecharge.request;

import com.valvifen.wallet.BaseFragment;
import com.valvifen.wallet.consume.ConsumeConstants;
import com.valvifen.wallet.consume.MobileResponseHandler;
import com.valvifen.wallet.consume.SignedHttpRequest;

public final class ClearHistoryRequest {
    public static void clearHistory(BaseFragment fragment, String bizType, MobileResponseHandler handler) {
        if (ConsumeConstants.TYPE_5.equals(bizType)) {
            new SignedHttpRequest(fragment, bizType).get(
                    "https://fuel.wallet.example/FuelCard/clearHisRecord", handler);
        } else {
            new SignedHttpRequest(fragment, bizType).get(
                    "https://api.wallet.example/mobileRecharge/clearHisRecord", handler);
        }
    }
}
