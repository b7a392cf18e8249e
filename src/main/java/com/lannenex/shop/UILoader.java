/*
 * Frames a page as four stacked children of one FrameLayout (a spinner, the subclass's success
 * view, an empty message and a tappable network-error message) and shows exactly one of them at a
 * time. The constructor adds all four and ends in the loading state. Callers then switch with
 * updateStatus once their data arrives or fails. Tapping the error view forwards to the listener
 * given through setOnRetryOnClickListener, and does nothing while none is set.
 */
package com.lannenex.shop;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Page frame with four states: loading, empty, network error (tap to retry) and success. The
 * success view comes from getSuccessView and is added at once (hidden), so its children can be
 * looked up before the data arrives. Starts in the loading state.
 */
public abstract class UILoader extends FrameLayout {

    public enum UIState {
        LODING, SUCCESS, NETWORK_ERROR, EMPTY
    }

    private View mLoadingView;
    private View mSuccessView;
    private View mNetworkErrorView;
    private View mEmptyView;
    private onRetryOnClickListener mOnRetryOnClickListener;

    public UILoader(@NonNull Context context) {
        super(context);
        mLoadingView = new ProgressBar(context);
        addView(mLoadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // getSuccessView runs inside this superclass constructor, before the subclass's own field
        // initializers and constructor body, so an override can use only its container argument
        // and fields set by then.
        mSuccessView = getSuccessView(this);
        addView(mSuccessView);
        mEmptyView = message(context, "暂无数据");
        mNetworkErrorView = message(context, "网络连接失败，点击重试");
        mNetworkErrorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRetryOnClickListener != null) {
                    mOnRetryOnClickListener.onRetryClick();
                }
            }
        });
        // Without this call all four children would show at once, because each was added visible.
        updateStatus(UIState.LODING);
    }

    /**
     * Builds a centred grey label filling the frame and adds it as a child here, so the caller
     * only keeps the reference for toggling visibility.
     */
    private View message(Context context, String text) {
        LinearLayout box = new LinearLayout(context);
        box.setGravity(Gravity.CENTER);
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(15);
        tv.setTextColor(Color.parseColor("#999999"));
        box.addView(tv);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return box;
    }

    /**
     * Sets every view on each call, so exactly one stays VISIBLE and the rest are GONE whatever
     * the previous state was.
     */
    public void updateStatus(UIState state) {
        mLoadingView.setVisibility(state == UIState.LODING ? VISIBLE : GONE);
        mSuccessView.setVisibility(state == UIState.SUCCESS ? VISIBLE : GONE);
        mNetworkErrorView.setVisibility(state == UIState.NETWORK_ERROR ? VISIBLE : GONE);
        mEmptyView.setVisibility(state == UIState.EMPTY ? VISIBLE : GONE);
    }

    public void setOnRetryOnClickListener(onRetryOnClickListener listener) {
        mOnRetryOnClickListener = listener;
    }

    protected abstract View getSuccessView(ViewGroup container);

    public interface onRetryOnClickListener {
        void onRetryClick();
    }
}
