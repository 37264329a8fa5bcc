/*
 * Callback fired when the password text reaches its set length.
 */
package com.valvifen.wallet.view;

public interface OnPasswordCompleteListener {
    void onPasswordComplete();
}
