/*
 * Feeds a list of CityItem rows into a list view and shows a letter header above the first row of
 * each sort-key group. A section is the character code of a row's sort key's first character.
 * getView looks up the row's section, then scans for the first row in that section. For one header
 * per group, the list must be sorted so each group is contiguous.
 */
package com.valvifen.wallet.consume.broadband.citylist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.valvifen.wallet.WalletIds;
import com.valvifen.wallet.WalletLayoutIds;

import java.util.List;

/**
 * 城市列表适配器
 */
@SuppressWarnings("rawtypes")
public final class CityListAdapter extends BaseAdapter implements SectionIndexer {

    /**
     * Held by reference, not copied. A null list makes getCount and getView throw.
     */
    private List data = null;
    private Context context;
    public CityListAdapter(Context context, List data) {
        super();
        this.context = context;
        this.data = data;
    }
    /**
     * 设置数据
     *
     * @param data the data to set
     */
    @SuppressWarnings("unchecked")
    public final void setData(List data) {
        this.data = data;
        try {
            // Exceptions from the refresh are swallowed, so the new list is kept even if notifying
            // fails.
            notifyDataSetChanged();
        } catch (Exception e) {
        }
    }
    @Override
    public final int getCount() {
        return this.data.size();
    }

    @Override
    public final Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        final CityItem mContent = (CityItem) data.get(position);
        // A row is inflated only when no recycled view is given. The holder stored as the tag
        // saves repeated findViewById calls.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    WalletLayoutIds.qp_wallet_city_item, null);
            holder.title = (TextView) convertView
                    .findViewById(WalletIds.title);

            holder.catalog = (TextView) convertView
                    .findViewById(WalletIds.catalog);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 获取当前位置所在的section
        final int section = getSectionForPosition(position);
        // 获取所在section中第一个字母的位置
        final int s_position = getPositionForSection(section);
        // For example, with keys A, A, B, rows 0 and 2 show a header and row 1 hides it.
        if (position == s_position) {
            // 如果当前位置等于字母起始位置就显示字母目录
            holder.catalog.setVisibility(View.VISIBLE);
            holder.catalog.setText(mContent.getSortKey());
        } else {
            holder.catalog.setVisibility(View.GONE);
        }
        holder.title.setText(((CityItem) data.get(position)).getName());
        return convertView;

    }

    @Override
    public final int getSectionForPosition(int position) {
        // Returns the first sort-key character's code with its case kept; for example, key "B"
        // gives 66.
        return ((CityItem) data.get(position)).getSortKey().charAt(0);
    }

    @Override
    public final int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            // This is a linear scan, so each getView call may walk the whole list. A result of -1
            // means no row starts with that section.
            if (((CityItem) data.get(i)).getSortKey().toUpperCase()
                    .charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final Object[] getSections() {
        return null;
    }
}
