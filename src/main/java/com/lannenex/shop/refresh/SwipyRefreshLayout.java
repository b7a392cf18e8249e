/*
 * Extends SwipeRefreshLayout so one listener hears both a pull-down refresh and an upward drag at
 * the end of the list. The parent's own refresh callback is replaced by an adapter that forwards
 * onRefresh(TOP). dispatchTouchEvent records where each gesture starts and checks on release
 * whether it was a long enough upward drag while the list could not scroll further down.
 */
package com.lannenex.shop.refresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Refresh layout for a list: pulling down at the top calls onRefresh(TOP), dragging up once the
 * list is at its end calls onLoad(BOTTOM).
 */
public class SwipyRefreshLayout extends SwipeRefreshLayout {
    public static final int TOP = 0;
    public static final int BOTTOM = 1;
    private OnRefreshListener mListener;
    private float mDownY;
    private final int mLoadDistance;

    public SwipyRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The drag needs three times the touch slop; for example a slop of 16px means the finger
        // must rise more than 48px between down and up.
        mLoadDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 3;
        // super is used because this class's own setOnRefreshListener takes the two-method
        // interface and only stores it.
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mListener != null) {
                    mListener.onRefresh(TOP);
                }
            }
        });
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && mListener != null && isEnabled()
                && !isRefreshing() && mDownY - ev.getY() > mLoadDistance) {
            // The list is the last child (the spinner is added first).
            View target = getChildAt(getChildCount() - 1);
            // canScrollVertically(1) is false only when the list cannot move further toward its
            // end, so a drag up in the middle of the list does not trigger onLoad.
            if (target != null && !target.canScrollVertically(1)) {
                mListener.onLoad(BOTTOM);
            }
        }
        // The event is always passed on, so the normal pull-to-refresh and child scrolling still
        // work.
        return super.dispatchTouchEvent(ev);
    }

    public interface OnRefreshListener {
        void onRefresh(int direction);

        void onLoad(int direction);
    }
}
