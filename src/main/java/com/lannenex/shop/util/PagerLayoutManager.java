/*
 * Pages a RecyclerView one item at a time and reports page events to OnViewPagerListener. A
 * PagerSnapHelper settles the scroll on one item. The scroll overrides record the last scroll
 * delta in mDrift so that a page release can tell the direction. The callbacks are onInitComplete
 * for the first child laid out, onPageSelected when scrolling stops, and onPageRelease when a
 * child leaves the window.
 */
package com.lannenex.shop.util;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Linear layout manager that pages one item at a time (a snap helper keeps one item on screen)
 * and reports the pages through OnViewPagerListener.
 */
public class PagerLayoutManager extends LinearLayoutManager {
    private final PagerSnapHelper mSnapHelper = new PagerSnapHelper();
    private OnViewPagerListener mOnViewPagerListener;
    /**
     * This holds the last scroll delta on either axis; a positive value means the scroll moved
     * toward later items.
     */
    private int mDrift;

    public PagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        mOnViewPagerListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // The snap helper installs a fling listener, so finding one means setup already ran or
        // another listener is in place. Skipping avoids a second child-attach listener and the
        // exception that attachToRecyclerView throws when a fling listener is already set.
        if (view.getOnFlingListener() != null) {
            // Already set up by an earlier attach.
            return;
        }
        mSnapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View child) {
                // A child count of 1 means this is the first item attached, so onInitComplete
                // fires once when the first page appears.
                if (mOnViewPagerListener != null && getChildCount() == 1) {
                    mOnViewPagerListener.onInitComplete(child);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View child) {
                if (mOnViewPagerListener != null) {
                    // A delta of 0 or more reports the release as a move forward; for example
                    // after dy=30, the detached child is reported with true.
                    mOnViewPagerListener.onPageRelease(mDrift >= 0, getPosition(child), child);
                }
            }
        });
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE && mOnViewPagerListener != null) {
            // Once idle, the view the snap helper centres on is the current page. With 5 items,
            // position 4 is reported as the last page.
            View view = mSnapHelper.findSnapView(this);
            if (view != null) {
                int position = getPosition(view);
                mOnViewPagerListener.onPageSelected(position, position == getItemCount() - 1, view);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mDrift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mDrift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}
