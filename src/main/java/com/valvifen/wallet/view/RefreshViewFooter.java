/*
 * Footer for the framework's scroll refresh layout. It supplies a 50 dp RefreshFooterView and
 * passes each scroll refresh state on to it, collapsing to zero height when the state is NOMORE.
 */
package com.valvifen.wallet.view;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import com.garvotor.framework.ui.view.RefreshViewLayout$BaseScrollRefreshView;
import com.garvotor.framework.ui.view.ScrollRefreshState;
import com.garvotor.framework.util.NoProGuard;
import com.garvotor.framework.util.Utils;

public class RefreshViewFooter extends RefreshViewLayout$BaseScrollRefreshView implements
		NoProGuard {
	private RefreshFooterView footerView;

	public RefreshViewFooter(Context context) {
		super(context);
	}

	@Override
	protected final View createView() {
		this.footerView = new RefreshFooterView(this, context);
		// The -1 width is match-parent; onStateChanged casts these params back, so createView must
		// run first.
		this.footerView
				.setLayoutParams(new AbsListView.LayoutParams(-1, Utils.dip2px(
						context, 50.0F)));
		return this.footerView;
	}

	@Override
	protected final void onStateChanged(ScrollRefreshState newState) {
		AbsListView.LayoutParams lp = (AbsListView.LayoutParams) this.footerView
				.getLayoutParams();
		// no more data: collapse the footer
		if (newState == ScrollRefreshState.NOMORE) {
			lp.height = 0;
		} else
			lp.height = Utils.dip2px(context, 50.0F);
		this.footerView.setLayoutParams(lp);
		this.footerView.setState(newState);
	}

}
