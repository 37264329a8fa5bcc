/*
 * Adds pull-to-refresh and load-more behaviour around a content view. attach puts the header and
 * footer into the list and runs whenever a listener pair or the content view is set, so those
 * setters may be called in either order. Touch handling grows the header while the list sits at
 * its top; scroll events and footer state changes post a check that starts loading when the footer
 * is visible. Callers end each load through onRefreshComplete, onLoadMoreComplete,
 * onLoadMoreFailed or onNoMoreData.
 */
package com.garvotor.framework.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * 带下拉刷新与加载更多的容器。内容视图由 getContentView 取得（布局中没有时创建），
 * 为列表时在顶部加下拉刷新头部、在底部加加载更多的底部。
 * <p>
 * 列表在顶部时下拉，超过头部的刷新高度后松开即回调 OnRefreshListener.onRefresh；
 * 列表滑到底部时回调 OnLoadMoreListener.onLoadMore，加载失败后点击底部重试。
 * 加载结束后由调用方通知：刷新完成/失败、加载更多完成/失败、没有更多数据。
 */
public class RefreshViewLayout extends FrameLayout {

    private View contentView;

    private RefreshViewLayout$BasePullRefreshView header;

    private OnRefreshListener refreshListener;

    /**
     * True once the current header's view is in the list; cleared when a different header is set
     * so attach adds the new one, while setting the same header again does not add it twice.
     */
    private boolean headerAttached;

    private RefreshViewLayout$BaseScrollRefreshView footer;

    private OnLoadMoreListener loadMoreListener;

    /**
     * Same rule as headerAttached; it also guarantees the content is a ListView, which the cast in
     * checkLoadMore relies on.
     */
    private boolean footerAttached;

    /**
     * Minimum finger travel, in pixels, before a downward drag counts as a pull.
     */
    private final int touchSlop;

    /**
     * Y where the current gesture started, or where the pull started once pulling.
     */
    private float downY;

    private boolean pulling;

    /**
     * Posted rather than run directly so the check sees the list after layout; callers remove it
     * first so a burst of scroll events runs one check.
     */
    private final Runnable loadMoreCheck = new Runnable() {
        @Override
        public void run() {
            checkLoadMore();
        }
    };

    public RefreshViewLayout(Context context) {
        this(context, null);
    }

    public RefreshViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 设置下拉刷新的监听与头部
     */
    public final void setPullRefresh(OnRefreshListener listener, RefreshViewLayout$BasePullRefreshView header) {
        this.refreshListener = listener;
        if (this.header != header) {
            this.header = header;
            headerAttached = false;
        }
        attach();
    }

    /**
     * 设置加载更多的监听与底部
     */
    public final void setScrollRefresh(OnLoadMoreListener listener, RefreshViewLayout$BaseScrollRefreshView footer) {
        this.loadMoreListener = listener;
        if (this.footer != footer) {
            this.footer = footer;
            footerAttached = false;
        }
        attach();
    }

    /**
     * 取得内容视图：布局中该类型的子视图，没有时以 (Context) 构造方法创建并填满本容器。
     * 头部与底部在此时加入列表，因此须在 setAdapter 之前调用。
     */
    public final View getContentView(Class cls) {
        if (contentView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (cls.isInstance(getChildAt(i))) {
                    contentView = getChildAt(i);
                    break;
                }
            }
            if (contentView == null) {
                try {
                    // Needs a public (Context) constructor; any failure becomes
                    // IllegalArgumentException.
                    contentView = (View) cls.getConstructor(Context.class).newInstance(getContext());
                } catch (Exception e) {
                    throw new IllegalArgumentException("cannot create " + cls.getName(), e);
                }
                addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            // Any AbsListView gets the scroll hook, but only a ListView gets header and footer, so
            // for others the check returns early.
            if (contentView instanceof AbsListView) {
                ((AbsListView) contentView).setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                            int totalItemCount) {
                        removeCallbacks(loadMoreCheck);
                        post(loadMoreCheck);
                    }
                });
            }
            // contentView is resolved once; later calls with another class still return the first
            // view.
            attach();
        }
        return contentView;
    }

    /** 下拉刷新完成，收起头部 */
    public final void onRefreshComplete() {
        // Failure and success both just collapse the header; the header decides whether a refresh
        // is running.
        if (header != null) {
            header.finishRefresh();
        }
    }

    /** 下拉刷新失败，收起头部 */
    public final void onRefreshFailed() {
        onRefreshComplete();
    }

    /** 加载更多完成，滑到底部时可再次加载 */
    public final void onLoadMoreComplete() {
        setFooterState(ScrollRefreshState.DONE);
    }

    /** 加载更多失败，点击底部重试 */
    public final void onLoadMoreFailed() {
        setFooterState(ScrollRefreshState.FAIL);
    }

    /** 没有更多数据，不再加载 */
    public final void onNoMoreData() {
        setFooterState(ScrollRefreshState.NOMORE);
    }

    private void setFooterState(ScrollRefreshState state) {
        if (footer != null) {
            footer.setState(state);
            // After DONE the check runs again, so a page too short to scroll loads the next one
            // straight away.
            if (state == ScrollRefreshState.DONE) {
                removeCallbacks(loadMoreCheck);
                post(loadMoreCheck);
            }
        }
    }

    private void attach() {
        if (!(contentView instanceof ListView)) {
            return;
        }
        ListView listView = (ListView) contentView;
        if (header != null && !headerAttached) {
            // false makes the header row unselectable.
            listView.addHeaderView(header.getView(), null, false);
            headerAttached = true;
        }
        if (footer != null && !footerAttached) {
            View footerView = footer.getView();
            listView.addFooterView(footerView, null, false);
            // Tapping the footer retries only after a failure; in other states the click does
            // nothing.
            footerView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (footer.getState() == ScrollRefreshState.FAIL) {
                        startLoadMore();
                    }
                }
            });
            footerAttached = true;
        }
    }

    /**
     * Starts loading when the list holds items and its last row (the footer) is visible.
     */
    private void checkLoadMore() {
        // Loads start only from DONE, so a running load, a failure waiting for a tap, or NOMORE
        // all block automatic loading.
        if (footer == null || loadMoreListener == null || !footerAttached
                || footer.getState() != ScrollRefreshState.DONE) {
            return;
        }
        ListView listView = (ListView) contentView;
        int total = listView.getCount();
        int extra = listView.getHeaderViewsCount() + listView.getFooterViewsCount();
        // getCount includes header and footer rows: with one header, one footer and 10 items,
        // total is 12 and extra 2, and loading starts when position 11, the footer, is visible. An
        // empty list never triggers a load.
        if (total > extra && listView.getLastVisiblePosition() >= total - 1) {
            startLoadMore();
        }
    }

    private void startLoadMore() {
        // REFRESHING is set before the callback so checks posted during it return early.
        footer.setState(ScrollRefreshState.REFRESHING);
        loadMoreListener.onLoadMore();
    }

    private boolean canPull() {
        // Pulling needs an attached header that allows it and no refresh in progress.
        return header != null && headerAttached && header.isPullEnabled()
                && header.getState() != PullRefreshState.REFRESHING;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canPull()) {
            pulling = false;
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // canScrollVertically(-1) is false only when the content is scrolled to its top,
                // so a drag down mid-list still scrolls the list.
                if (ev.getY() - downY > touchSlop && !contentView.canScrollVertically(-1)) {
                    // The pull starts here, so the header grows from zero.
                    pulling = true;
                    downY = ev.getY();
                }
                break;
            default:
                break;
        }
        // Returning true once pulling takes the rest of the gesture away from the list.
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canPull()) {
            pulling = false;
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Covers gestures that reach this view directly, without passing through the
                // intercept.
                if (!pulling && ev.getY() - downY > touchSlop
                        && !contentView.canScrollVertically(-1)) {
                    pulling = true;
                    downY = ev.getY();
                }
                // E.g. a finger 240 px below the pull start gives a 120 px header.
                if (pulling) {
                    // Half the finger distance, so the header resists the pull.
                    header.pullTo((int) ((ev.getY() - downY) / 2));
                }
                break;
            case MotionEvent.ACTION_UP:
            // A cancelled gesture is treated like a lift, so it can still start a refresh.
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    // onRefresh fires only when release armed the refresh; otherwise the header
                    // just collapses.
                    if (header.release() && refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                }
                break;
            default:
                break;
        }
        // Returning true while pulling is possible keeps the rest of the gesture here when no
        // child took ACTION_DOWN.
        return true;
    }
}
