/*
 * A vertical LinearLayout that adds one child per adapter item, all at once with no scrolling or
 * view reuse, and rebuilds every child on each refreshViews call.
 */
package com.valvifen.wallet.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class NoScrollListView extends LinearLayout {

	public NoScrollListView(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
	}

	public NoScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
	}

	protected ListAdapter adapter;

	public void setAdapter(ListAdapter adapter) {
		// The observer is moved from the old adapter to the new one, so only the current adapter
		// reports changes.
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(adapterObserver);
		}
		this.adapter = adapter;
		if (this.adapter != null) {
			this.adapter.registerDataSetObserver(adapterObserver);
		}
		refreshViews();
	}

	protected final void refreshViews() {
		removeAllViews();
		addItemViews();
	}

	protected void addItemViews() {
		if (adapter == null) {
			return;
		}
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			// Each view is requested with a null convertView, so every item is built anew on every
			// refresh.
			addView(adapter.getView(i, null, this), new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}

	protected final DataSetObserver adapterObserver = new NoScrollDataObserver(
			this);
}
