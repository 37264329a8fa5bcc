/*
 * Handles a tap on a contact row. Rows whose contact type is 0 open the overlay; any other row
 * passes its displayed number to the adapter's listener.
 */
package com.valvifen.wallet.consume.fuel;

import android.view.View;

final class ContactClickListener implements View.OnClickListener {
    final ContactViewHolder holder;

    ContactClickListener(ContactViewHolder holder) {
        this.holder = holder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        if (holder.contact.type == 0) {
            holder.adapter.listener.initOverlay();
        } else {
            // Passes the text as shown, which ContactsAdapter.getView has grouped with spaces, not
            // the raw contact.mobile.
            holder.adapter.listener.onNumberSelected(holder.numberText.getText().toString());
        }
    }
}
