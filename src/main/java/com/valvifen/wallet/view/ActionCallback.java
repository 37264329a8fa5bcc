/*
 * No-argument callback; the sheet animator invokes it once its dismiss fade ends.
 */
package com.valvifen.wallet.view;

public interface ActionCallback {
    void onAction();
}
