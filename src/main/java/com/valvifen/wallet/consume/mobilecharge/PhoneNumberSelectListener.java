/*
 * Dialog list handler for picking a history number. It closes the dialog, takes the
 * MobileHistoryItem at the clicked position from the given list, and writes its mobile into the
 * number field.
 */
package com.valvifen.wallet.consume.mobilecharge;

import android.content.DialogInterface;

import com.valvifen.wallet.consume.mobilecharge.model.MobileHistoryItem;

import java.util.List;

final class PhoneNumberSelectListener implements DialogInterface.OnClickListener {

    final BaseChargeFragment fragment;
    private final List items;

    PhoneNumberSelectListener(
            BaseChargeFragment fragment, List items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public final void onClick(DialogInterface dialog, int position) {
        dialog.dismiss();
        MobileHistoryItem item = (MobileHistoryItem) items.get(position);
        fragment.mobileNumberEdit.setMobileNumber(item.mobile);
    }
}
