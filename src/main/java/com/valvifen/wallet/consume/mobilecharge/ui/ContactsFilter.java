/*
 * Picks the contacts whose mobile number starts with the typed text. performFiltering normalises
 * the input with PhoneNumberFormatter using an empty separator, then scans allContacts under the
 * adapter's lock and keeps at most maxShown matches in list order. The results land in
 * shownContacts either through publishResults on the UI thread after Filter.filter, or at once
 * through applyFilter; both paths then call the adapter's filterListener.
 */
package com.valvifen.wallet.consume.mobilecharge.ui;

import android.text.TextUtils;
import android.widget.Filter;

import com.valvifen.wallet.consume.mobilecharge.model.MobileHistoryItem;
import com.valvifen.wallet.util.PhoneNumberFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人列表过滤Filter.
 */
final class ContactsFilter extends Filter {

    final ContactsAdapter adapter;

    ContactsFilter(ContactsAdapter contactsAdapter) {
        adapter = contactsAdapter;
    }

    /**
     * Same matching as filter(), but run on the caller's thread. The filter listener is called
     * once the shown list is filled, as publishResults does for filter().
     */
    public void applyFilter(CharSequence constraint) {
        // Calls performFiltering directly without notifying the adapter, so the caller must
        // refresh the list view itself.
        FilterResults filterResults = performFiltering(constraint);
        //noinspection unchecked
        ContactsAdapter.copyContacts(adapter.shownContacts, (List) filterResults.values);
        if (adapter.filterListener != null) {
            adapter.filterListener.onFilterFinished();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        String filterString;
        // Empty or null input becomes "", which every number starts with, so the first maxShown
        // contacts are returned.
        if (TextUtils.isEmpty(constraint)) {
            filterString = "";
        } else {
            filterString = PhoneNumberFormatter.format(constraint.toString(), "");
        }

        FilterResults filterResults = new FilterResults();
        List filteredList = new ArrayList();
        synchronized (adapter.lock) {
            int count = 0;
            int size = adapter.allContacts.size();
//号码不足11位时才查
            if (filterString.length() < 11) {
                for (int i = 0; i < size && count < adapter.maxShown; ++i) {
                    MobileHistoryItem contact = (MobileHistoryItem) adapter.allContacts.get(i);
                    if (contact.mobile.startsWith(filterString)) {
                        filteredList.add(contact);
                        count++;
                    }
                }
            }
        }
        if (!filteredList.isEmpty()) {
            MobileHistoryItem contact = (MobileHistoryItem) filteredList.get(0);
            if (filteredList.size() > 1 || contact.type != 0) ;
        }
        // values is always a list, empty when nothing matched.
        filterResults.values = filteredList;
        filterResults.count = filteredList.size();
        return filterResults;

    }

    @SuppressWarnings("unchecked")
    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // A non-empty result redraws the list; an empty one marks the data invalid.
        ContactsAdapter.copyContacts(adapter.shownContacts, (List) results.values);
        if (results.count > 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }
        if (adapter.filterListener != null) {
            FilterResultListener listener = adapter.filterListener;
            int count = results.count;
            listener.onFilterFinished();
        }

    }


}
