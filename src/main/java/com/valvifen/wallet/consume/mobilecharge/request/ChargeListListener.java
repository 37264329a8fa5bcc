/*
 * Receives per-page outcomes from the charge list loader, keyed by page index.
 */
package com.valvifen.wallet.consume.mobilecharge.request;

public interface ChargeListListener {
    void onPageLoaded(int page);

    void onPageFailed(int page, String message);

    void onPageEmpty(int page);
}
