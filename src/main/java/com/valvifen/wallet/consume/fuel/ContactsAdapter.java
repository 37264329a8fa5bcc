/*
 * List adapter and filter source for contact suggestions. setContacts fills contacts, and
 * ContactsFilter copies up to maxResultCount prefix matches into filteredContacts, which is the
 * list getCount and getView read. Both lists are guarded by lock, because filtering started
 * through applyFilter runs on the Filter worker thread. Each row shows the mobile number grouped
 * in fours and the operator name, and taps go to listener.
 */
package com.valvifen.wallet.consume.fuel;

import android.content.Context;
import android.text.Selection;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.valvifen.wallet.WalletLayoutIds;
import com.valvifen.wallet.consume.mobilecharge.model.MobileHistoryItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ContactsAdapter extends BaseAdapter implements Filterable {
    /**
     * Copied into maxResultCount when an adapter is constructed, so a later change affects only
     * adapters created after it.
     */
    public static int maxResults = 10;
    private final Context context;
    NumberSelectListener listener;
    FilterListener filterListener;
    /**
     * Guards contacts and filteredContacts; ContactsFilter uses the same lock while it scans.
     */
    final Object lock = new Object();
    List contacts = new ArrayList();
    List filteredContacts = new ArrayList();
    int maxResultCount;
    private final ContactsFilter filter;

    @Override // android.widget.Adapter
    public final Object getItem(int i) {
        return getContact(i);
    }

    public ContactsAdapter(Context context) {
        maxResultCount = maxResults;
        filter = new ContactsFilter(this);
        this.context = context;
    }

    public final void setListener(NumberSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Only contacts is replaced, and the list shown does not change until a filter is run.
     */
    public final void setContacts(List items) {
        synchronized (lock) {
            copyContacts(contacts, items);
        }
        notifyDataSetChanged();
    }

    /**
     * Clears the first list and refills it from the second; a null or empty second list leaves the
     * first empty. Every element is cast to MobileHistoryItem.
     */
    static void copyContacts(List src, List dest) {
        src.clear();
        if (dest == null || dest.isEmpty()) {
            return;
        }
        Iterator iterator = dest.iterator();
        while (iterator.hasNext()) {
            src.add((MobileHistoryItem) iterator.next());
        }
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        int size;
        synchronized (lock) {
            size = filteredContacts.size();
        }
        return size;
    }

    private MobileHistoryItem getContact(int position) {
        MobileHistoryItem contact;
        synchronized (lock) {
            // Out-of-range positions give null instead of throwing; getView and
            // ContactClickListener receive that null.
            if (position >= 0 && position < filteredContacts.size()) {
                contact = (MobileHistoryItem) filteredContacts.get(position);
            } else {
                contact = null;
            }
        }
        return contact;
    }

    @Override // android.widget.Adapter
    public final long getItemId(int position) {
        return position;
    }

    @Override // android.widget.Adapter
    public final View getView(int position, View convertView, ViewGroup parent) {
        boolean showTop = true;
        ContactViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(WalletLayoutIds.qp_wallet_contacts, parent, false);
            holder = new ContactViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ContactViewHolder) convertView.getTag();
        }
        holder.contact = getContact(position);
        if (holder.contact != null) {
            holder.container.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(holder.contact.mobile)) {
                StringBuilder mobileStr = new StringBuilder(holder.contact.mobile);
                // Starts from the row's current selection end, so regrouping can keep the
                // selection with the same character.
                int selectIndex = holder.numberText.getSelectionEnd();
                int index = 0;
                // 每四位数字后插入一个空格
                while (index < mobileStr.length()) {
                    // Same grouping as CardNumberWatcher. Example: "13812345678" becomes "1381
                    // 2345 678", with spaces inserted at indexes 4 and 9. When a misplaced space
                    // is deleted the selection index is not shifted.
                    boolean shouldBeSpace = (index - 4) % 5 == 0;
                    boolean notSpace = mobileStr.charAt(index) != ' ';
                    if (shouldBeSpace || notSpace) {
                        if (shouldBeSpace && notSpace) {
                            mobileStr.insert(index, ' ');
                            if (selectIndex >= index) {
                                selectIndex++;
                            }
                        }
                        index++;
                    } else {
                        mobileStr.deleteCharAt(index);
                    }
                }
                SpannableString spannableString = new SpannableString(mobileStr);
                Selection.setSelection(spannableString, selectIndex);
                holder.numberText.setText(spannableString);
            } else {
                holder.numberText.setText(holder.contact.mobile);
            }
            holder.nameText.setText(holder.contact.operator);
        }
        // Only the first row shows its top divider; 0 and 8 below are View.VISIBLE and View.GONE.
        if (position != 0) {
            showTop = false;
        }
        holder.topLine.setVisibility(showTop ? 0 : 8);
        return convertView;
    }

    public final void filterContacts(CharSequence constraint) {
        // Filters on the calling thread and updates filteredContacts without notifying the list;
        // the caller must refresh the list.
        filter.applyResults(constraint);
    }

    public final void applyFilter(CharSequence constraint) {
        // Asynchronous: matching runs on the Filter worker thread, and the results are published
        // on the main thread.
        filter.filter(constraint);
    }

    @Override // android.widget.Filterable
    public final Filter getFilter() {
        return filter;
    }
}
