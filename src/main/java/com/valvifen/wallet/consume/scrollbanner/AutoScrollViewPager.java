/*
 * Extends ViewFlipper into a banner carousel. setPagerData replaces the children with one view per
 * BannerPageItem and starts the timed flipping when there are at least two. Every touch is fed to
 * a gesture detector first. A horizontal fling turns the page and cancels the touch for the child
 * underneath. Manual turns keep flipping running if it was running.
 */
package com.valvifen.wallet.consume.scrollbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Banner轮播控件：shows one BannerPageItem at a time and turns to the next one every few
 * seconds; a swipe turns the page by hand. Hidden while it has no page.
 */
public class AutoScrollViewPager extends ViewFlipper {
    /** 自动翻页间隔(ms). */
    public static final int INTERVAL = 4000;

    /**
     * Sees every touch in dispatchTouchEvent before the children do.
     */
    private final GestureDetector gestureDetector;

    /**
     * Code-built form; same setup as the XML constructor.
     */
    public AutoScrollViewPager(Context context) {
        this(context, null);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        gestureDetector = new GestureDetector(context, new SwipeListener());
    }

    /**
     * Shows the given pages (BannerPageItem) in their order, from the first one.
     */
    public void setPagerData(List pages) {
        // Stopping before removing views keeps the old timer from turning pages while the list is
        // rebuilt.
        stopFlipping();
        removeAllViews();
        if (pages != null) {
            for (Object page : pages) {
                // Entries that are not BannerPageItem are skipped silently rather than failing.
                if (page instanceof BannerPageItem) {
                    addView(((BannerPageItem) page).createView(getContext()),
                            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }
        }
        // An empty or null list hides the view entirely.
        setVisibility(getChildCount() > 0 ? VISIBLE : GONE);
        // A single page stays still; flipping starts only with two or more.
        if (getChildCount() > 1) {
            startFlipping();
        }
    }

    /** Number of pages. */
    public int getPageCount() {
        return getChildCount();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A fling is only recognised on the finger-up event. If the fling was handled, the child
        // gets a cancel instead of the up, so its click does not fire.
        if (gestureDetector.onTouchEvent(ev) && ev.getAction() == MotionEvent.ACTION_UP) {
            // a swipe turned the page: the page under the finger gets no tap
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancel);
            // The copy comes from the MotionEvent pool and must be given back.
            cancel.recycle();
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    private final class SwipeListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Ignores flings with no start event, with fewer than two pages, or that moved further
            // vertically than horizontally. Those touches go on to the children unchanged.
            if (e1 == null || getChildCount() < 2
                    || Math.abs(e2.getX() - e1.getX()) < Math.abs(e2.getY() - e1.getY())) {
                return false;
            }
            // Stopping and restarting around the turn lets the timer start afresh rather than
            // turning again right after a swipe; a stopped carousel stays stopped.
            boolean flipping = isFlipping();
            stopFlipping();
            // A leftward swipe shows the next page, a rightward one the previous.
            if (e2.getX() < e1.getX()) {
                showNext();
            } else {
                showPrevious();
            }
            if (flipping) {
                startFlipping();
            }
            return true;
        }
    }
}
