package com.valvifen.wallet.consume.mobilecharge;

import android.view.MotionEvent;
import android.view.View;

final class ChargeInputTouchListener implements View.OnTouchListener {
    final BaseChargeFragment fragment;
    private boolean toggled;

    ChargeInputTouchListener(BaseChargeFragment fragment) {
        this.fragment = fragment;
        this.toggled = false;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        boolean result = false;
        // Masking with 0xFF drops the pointer-index bits and leaves only the action.
        switch (event.getAction() & 0xFF) {
            case MotionEvent.ACTION_DOWN:
                // 触摸后显示光标
                fragment.numberInput.setCursorVisible(true);
                if (fragment.numberInput.getText().length() == 0) {
                    fragment.showClearButton();
                } else {
                    fragment.hideClearButton();
                }
                break;
            case MotionEvent.ACTION_UP:
                // A pending query wins and runs once. Otherwise toggled flips on every release, so
                // only every other ACTION_UP records the number.
                if (fragment.pendingQuery) {
                    BaseChargeFragment.resetPending(fragment);
                    fragment.querying = true;
                    fragment.doQuery();
                } else if (!toggled) {
                    String mobileNumber = fragment.numberInput.getText();
                    mobileNumber.length();
                    fragment.historyStore.record(mobileNumber);
                    fragment.updateInputState();
                }
                toggled = !toggled;
                break;
        }
        // This always returns false, so the input keeps its own touch handling.
        return result;
    }
}
