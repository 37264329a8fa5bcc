/*
 * Holds the views of one contact row and the MobileHistoryItem bound to it. ContactsAdapter
 * creates one holder per inflated row and rewrites contact on each bind. The click listener
 * registered on the root view reads that contact.
 */
package com.valvifen.wallet.consume.mobilecharge.ui;

import android.view.View;
import android.widget.TextView;

import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.consume.mobilecharge.model.MobileHistoryItem;

/**
 * 联系人ViewHolder.
 */
final class ContactHolder {
	final ContactsAdapter adapter;

	TextView numberText;
	private View root;
	TextView nameText;
	View contactRow;
	View topLine;
	private View bottomLine;
	/**
	 * Null when the adapter bound a position outside the shown list.
	 */
	MobileHistoryItem contact;

	public ContactHolder(ContactsAdapter contactsAdapter, View view) {
		adapter = contactsAdapter;
		root = view;
		contactRow = view.findViewById(WalletIds.rl_contacts);
		numberText = (TextView) view.findViewById(WalletIds.tv_mobile_number);
		nameText = (TextView) view.findViewById(WalletIds.tv_name);
		topLine = view.findViewById(WalletIds.line_top);
		bottomLine = view.findViewById(WalletIds.line_bottom);
		root.setOnClickListener(new ContactClickListener(this));
	}
}
