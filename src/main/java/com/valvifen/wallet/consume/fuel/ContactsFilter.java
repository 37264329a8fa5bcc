/*
 * Filters the adapter's contacts by phone-number prefix, keeping at most the adapter's maximum
 * result count. performFiltering builds the matches while holding the adapter's lock.
 * publishResults hands them to copyContacts with the adapter's filtered list and refreshes the
 * view. applyResults does the filtering and copy at once, without refreshing. Both then call the
 * filter listener if one is set.
 */
package com.valvifen.wallet.consume.fuel;

import android.text.TextUtils;
import android.widget.Filter;

import com.valvifen.wallet.consume.mobilecharge.model.MobileHistoryItem;

import java.util.ArrayList;
import java.util.List;

final class ContactsFilter extends Filter {
    final ContactsAdapter adapter;

    ContactsFilter(ContactsAdapter adapter) {
        this.adapter = adapter;
    }

    public final void applyResults(CharSequence constraint) {
        Filter.FilterResults results = performFiltering(constraint);
        ContactsAdapter contactsAdapter = adapter;
        ContactsAdapter.copyContacts(adapter.filteredContacts, (List) results.values);
        if (adapter.filterListener != null) {
            adapter.filterListener.isSheetShowing();
        }
    }

    @Override // android.widget.Filter
    protected final Filter.FilterResults performFiltering(CharSequence constraint) {
        int count;
        // A null or empty constraint becomes "", which every mobile starts with, so the first
        // contacts up to the cap all match.
        String newConstraint = TextUtils.isEmpty(constraint) ? "" : constraint.toString();
        Filter.FilterResults results = new Filter.FilterResults();
        List values = new ArrayList();
        synchronized (adapter.lock) {
            int size = adapter.contacts.size();
            int n = 0;
            // The loop stops once n reaches maxResultCount. For example, a cap of 5 with 8
            // matching contacts keeps the first 5 in list order.
            for (int i = 0; i < size && n < adapter.maxResultCount; i++) {
                MobileHistoryItem contact = (MobileHistoryItem) adapter.contacts.get(i);
                if (contact.mobile.startsWith(newConstraint)) {
                    values.add(contact);
                    count = n + 1;
                } else {
                    count = n;
                }
                n = count;
            }
        }
        results.values = values;
        results.count = values.size();
        return results;
    }

    @Override // android.widget.Filter
    protected final void publishResults(CharSequence constraint, Filter.FilterResults results) {
        ContactsAdapter contactsAdapter = adapter;
        ContactsAdapter.copyContacts(adapter.filteredContacts, (List) results.values);
        // With zero matches the data set is invalidated rather than marked as changed.
        if (results.count > 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }
        if (adapter.filterListener != null) {
            adapter.filterListener.isSheetShowing();
        }
    }
}
