/*
 * Shows at most maxShown contacts, taken from a full list and narrowed by a phone-number prefix.
 * setContacts fills allContacts. The shown list comes only from ContactsFilter, either
 * asynchronously through filterContacts/getFilter or at once through updateFilteredContacts, and
 * either way the matches are copied into shownContacts. Both lists are read under lock, so the
 * filter's worker thread and the UI thread never read a list in the middle of a change. Row clicks
 * reach ContactSelectListener, and finished filter passes reach FilterResultListener.
 */
package com.valvifen.wallet.consume.mobilecharge.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.valvifen.wallet.WalletLayoutIds;
import com.valvifen.wallet.consume.mobilecharge.model.MobileHistoryItem;
import com.valvifen.wallet.util.PhoneNumberFormatter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 联系人列表Adapter.
 * 支持联系人列表过滤.
 */
public final class ContactsAdapter extends BaseAdapter implements Filterable {

    private final Context context;
	/**
	 * Guards allContacts and shownContacts between the filter thread and the UI thread.
	 */
	final Object lock = new Object();

    List allContacts = new ArrayList();
    List shownContacts = new ArrayList();

    /**
     * Copied from MAX_RESULTS when the adapter is built, so changing MAX_RESULTS later affects
     * only adapters created afterwards.
     */
    int maxShown;
    public static int MAX_RESULTS = 10;

    private final ContactsFilter contactsFilter = new ContactsFilter(this);

    ContactSelectListener listener;
    FilterResultListener filterListener;

    /**
     * 构造函数.
     */
    public ContactsAdapter(Context context) {
        maxShown = MAX_RESULTS;
        this.context = context;
    }

    /**
     * 设置过滤后结果监听器.
     */
    public void setFilterListener(FilterResultListener filterListener) {
        this.filterListener = filterListener;
    }

    /**
     * 设置联系人选择后的监听器.
     */
    public void setContactListener(ContactSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 更新联系人列表.
     */
    public void setContacts(List l) {
        // Does not touch shownContacts or notify the view; the rows change only after the next
        // filter pass.
        synchronized (lock) {
            copyContacts(allContacts, l);
        }
    }

    /**
     * Clears dstList, then appends each element of srcList in order; the for loop's update step
     * adds the element fetched in the body. A null or empty srcList leaves dstList empty, and an
     * element that isn't a MobileHistoryItem throws ClassCastException.
     */
    static void copyContacts(List dstList, List srcList) {
        dstList.clear();
        if (srcList == null || srcList.isEmpty())
            return;
        MobileHistoryItem contact = null;
        for (Iterator iterator = srcList.iterator(); iterator.hasNext(); dstList
                .add(contact)) {
            contact = (MobileHistoryItem) iterator.next();
        }
    }

    @Override
    public int getCount() {
        synchronized(lock) {
            return shownContacts.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return getContactAt(position);
    }

    private MobileHistoryItem getContactAt(int position) {
        synchronized(lock){
            // Out-of-range positions give null, which getView treats as a hidden row.
            if (position < 0 || position >= shownContacts.size()) return null;
            return (MobileHistoryItem) shownContacts.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ContactHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    WalletLayoutIds.qp_wallet_contacts, viewGroup, false);
            holder = new ContactHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = ((ContactHolder) convertView.getTag());
        }
        // Kept current so ContactClickListener reports the contact of the row that was clicked.
        holder.contact = getContactAt(position);
        // A null contact or type 0 hides the row and clears the number and name.
        if (holder.contact != null && holder.contact.type != 0) {
            holder.contactRow.setVisibility(View.VISIBLE);
            // The number is formatted with spaces as separators, and the second line shows the
            // contact's operator field.
            holder.numberText.setText(PhoneNumberFormatter.format(
                    holder.contact.mobile,
                    " "));
            holder.nameText.setText(holder.contact.operator);
        } else {
            holder.contactRow.setVisibility(View.GONE);
            holder.numberText.setText("");
            holder.nameText.setText("");
        }
        // Only the first row shows the top divider.
        boolean first = position == 0;
        holder.topLine.setVisibility(first ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /**
     * 更新过滤后的联系人列表.
     */
    public void updateFilteredContacts(CharSequence constraint) {
        contactsFilter.applyFilter(constraint);
    }

    /**
     * 过滤并更新联系人列表.
     */
    public void filterContacts(CharSequence constraint) {
        contactsFilter.filter(constraint);
    }

    @Override
    public Filter getFilter() {
        return contactsFilter;
    }

}
