package com.valvifen.wallet.consume.mobilecharge;

import android.view.View;

final class ChargeQueryClickListener implements View.OnClickListener {
    final BaseChargeFragment fragment;

    ChargeQueryClickListener(BaseChargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Marks the notice closed in the fragment's noticeStore. The clicked view is unused.
        fragment.noticeStore.close();
    }
}
