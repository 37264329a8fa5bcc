/*
 * Touch handler for the mobile number field. A press shows the cursor and calls
 * unregisterResultReceiver when the field is empty, or initOverlay otherwise. A release clears an
 * auto-filled number, or else, on alternate releases, filters contacts by the typed number and
 * shows the history popup.
 */
package com.valvifen.wallet.consume.mobilecharge;

import android.view.MotionEvent;
import android.view.View;

final class ChargeInputTouchListener implements View.OnTouchListener {
    final BaseChargeFragment fragment;
    /**
     * Flips on every ACTION_UP, including auto-filled ones, so the filter branch runs only on
     * releases where it was false before the flip.
     */
    private boolean toggled;

    ChargeInputTouchListener(BaseChargeFragment fragment) {
        this.fragment = fragment;
        this.toggled = false;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        boolean result = false;
        // Masking with 0xFF keeps only the action code, so pointer-index bits cannot hide a press
        // or release.
        switch (event.getAction() & 0xFF) {
            case MotionEvent.ACTION_DOWN:
                // 触摸后显示光标
                fragment.mobileNumberEdit.setCursorVisible(true);
                if (fragment.mobileNumberEdit.getText().length() == 0) {
                    fragment.unregisterResultReceiver();
                } else {
                    fragment.initOverlay();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (fragment.autoFilled) {
                    BaseChargeFragment.resetAutoFilled(fragment);
                    fragment.pendingClear = true;
                    fragment.clearMobileNumber();
                } else if (!toggled) {
                    String mobileNumber = fragment.mobileNumberEdit.getMobileNumber();
                    mobileNumber.length();
                    fragment.contactsAdapter.updateFilteredContacts(mobileNumber);
                    fragment.showHistoryPopup();
                }
                toggled = !toggled;
                break;
        }
        // Always false, so the event is never consumed and the view's own touch handling still
        // runs.
        return result;
    }
}
