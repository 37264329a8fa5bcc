/*
 * Reports a click on a contact row. A contact whose type is not zero passes its mobile number to
 * onContactSelected; type 0 calls onNewContact. The holder's contact and the adapter's listener
 * must both be non-null when the click arrives.
 */
package com.valvifen.wallet.consume.mobilecharge.ui;

import android.view.View;

/**
 * 联系人单击Listener.
 */
final class ContactClickListener implements View.OnClickListener {

    final ContactHolder holder;

    /**
     * 构造函数.
     */
    ContactClickListener(ContactHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        boolean isContact = (holder.contact.type != 0);
        if (isContact)
            holder.adapter.listener.onContactSelected(holder.contact.mobile);
        else
            holder.adapter.listener.onNewContact();
    }
}
