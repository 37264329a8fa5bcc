/*
 * Pull-to-refresh header for the framework's refresh layout. It wraps a RefreshHeaderView in a
 * centred LinearLayout, lets the layout resize it through setHeaderHeight and getHeaderHeight, and
 * mirrors state changes onto the view. Refreshing is switched on when entering REFRESHING and off
 * when leaving it.
 */
package com.valvifen.wallet.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.valvifen.wallet.ColorRes;
import com.garvotor.framework.ui.view.PullRefreshState;
import com.garvotor.framework.ui.view.RefreshViewLayout$BasePullRefreshView;
import com.garvotor.framework.util.NoProGuard;

public class RefreshViewHeader extends RefreshViewLayout$BasePullRefreshView implements NoProGuard {
	private RefreshHeaderView headerView;

	public RefreshViewHeader(Context context) {
		super(context);
	}

	@Override
	protected final void setHeaderHeight(int size) {
		// The cast holds because createView gives the header LinearLayout params before adding it
		// to the container.
		android.widget.LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) this.headerView
				.getLayoutParams();
		lp.height = size;
		this.headerView.setLayoutParams(lp);
	}

	@Override
	protected final int getRefreshingHeight() {
		// The height held while refreshing comes from the header view's own size.
		return this.headerView.getSize();
	}

	@Override
	protected final int getHeaderHeight() {
		return this.headerView.getLayoutParams().height;
	}

	@Override
	protected final View createView() {
		LinearLayout container = new LinearLayout(this.context);
		container.setGravity(Gravity.CENTER);

		this.headerView = new RefreshHeaderView(this, this.context);
		this.headerView
				.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
						-1, -1));
		container.addView(this.headerView);
		this.headerView.setBackgroundColor(this.context.getResources().getColor(
				ColorRes.qp_wallet_bg_activity));
		return container;
	}

	@Override
	protected final void onStateChanged(PullRefreshState oldstate, PullRefreshState newstate) {
		if (newstate == PullRefreshState.REFRESHING) {
			this.headerView.setRefreshing(true);
		}
		if (oldstate == PullRefreshState.REFRESHING) {
			this.headerView.setRefreshing(false);
		}
		if (newstate == PullRefreshState.PULL_TO_REFRESH) {
			// Entering PULL_TO_REFRESH copies the refreshing internal and external values into the
			// current ones.
			this.headerView.currentInternal = this.headerView.refreshingInternal;
			this.headerView.currentExternal = this.headerView.refreshingExternal;
		}
	}

	@Override
	protected final boolean isPullEnabled() {
		return true;
	}

	@Override
	protected final void onRefreshComplete() {
		this.headerView.finishRefresh();
	}

}
