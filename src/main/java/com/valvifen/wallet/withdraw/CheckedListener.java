/*
 * Ties the withdraw button's enabled state to the protocol checkbox, so a withdrawal can only
 * start while the box is checked; AccountCallback installs it with the button found in the layout.
 */
package com.valvifen.wallet.withdraw;

import android.widget.Button;
import android.widget.CompoundButton;

final class CheckedListener implements CompoundButton.OnCheckedChangeListener {
    final WithdrawFragment fragment;
    private final Button submitButton;
    
    CheckedListener(WithdrawFragment fragment, Button submitButton) {
        this.fragment = fragment;
        this.submitButton = submitButton;
    }
    
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        submitButton.setEnabled(isChecked);
    }
}
