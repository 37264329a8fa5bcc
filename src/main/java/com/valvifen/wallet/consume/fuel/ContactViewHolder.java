/*
 * Holds the views of one contact row and wires the row's click to a ContactClickListener. getView
 * recycles each holder through the view tag and sets contact for the current position.
 */
package com.valvifen.wallet.consume.fuel;

import android.view.View;
import android.widget.TextView;

import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.consume.mobilecharge.model.MobileHistoryItem;

/**
 * 号码列表项
 */
final class ContactViewHolder {
    /**
     * Reassigned on every getView call. It can be null when the position is out of range.
     */
    MobileHistoryItem contact;
    final ContactsAdapter adapter;
    private View root;
    View container;
    TextView numberText;
    TextView nameText;
    View topLine;
    private View bottomLine;

    public ContactViewHolder(ContactsAdapter adapter, View root) {
        this.adapter = adapter;
        this.root = root;
        container = root.findViewById(WalletIds.rl_contacts);
        numberText = (TextView) root.findViewById(WalletIds.tv_mobile_number);
        nameText = (TextView) root.findViewById(WalletIds.tv_name);
        topLine = root.findViewById(WalletIds.line_top);
        bottomLine = root.findViewById(WalletIds.line_bottom);
        // The listener reads contact at click time, so a recycled row always acts on its current
        // contact.
        this.root.setOnClickListener(new ContactClickListener(this));
    }
}
