/*
 * Turns show/hide events and pause/resume into one visible-or-not signal for fragments switched
 * with show() and hide(). onCreateView, onHiddenChanged, onPause and onResume all route through
 * dispatUserVisableHint, which ignores repeats and calls onFragmentLoad on becoming visible and
 * onFragmentLoadStop on becoming hidden. isView blocks dispatch before a view exists, and
 * onDestroyView clears the state so a new view loads again.
 */
package com.lannenex.shop.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannenex.shop.util.PrefUtils;

import java.util.Objects;

public abstract class BaseHiddenFragment extends Fragment {
    /**
     * Kept across onDestroyView, so onSubViewLoaded runs once per instance while initView runs on
     * every onCreateView.
     */
    View rootView;//根布局
    boolean isView = false; //是否加载到这个View了
    boolean currentVisibleState = false; //当前页面可见的状态 刚开始默认是false
    boolean isShown = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (null == rootView) {
            rootView = onSubViewLoaded(inflater, container);
        }
        initView(rootView);
        isView = true;
        // Handles a show that arrived before the view existed: onHiddenChanged(false) with isView
        // false only sets isShown, and the load happens here instead.
        if (isShown) {
            dispatUserVisableHint(true);
        }
        return rootView;
    }

    protected abstract View onSubViewLoaded(LayoutInflater inflater, ViewGroup container);

    public abstract void initView(View view);


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // True means the fragment was last shown. It starts false until the first onHiddenChanged.
        isShown = !hidden;
        if (isView) {
            if (!hidden && !currentVisibleState) {
                dispatUserVisableHint(true);
            } else if (hidden && currentVisibleState) {
                dispatUserVisableHint(false);
            }
        }
    }

    public boolean isLogin() {
        // Objects.requireNonNull throws NullPointerException when the fragment is detached; logged
        // in means the "token" preference is neither null nor empty.
        if (Objects.requireNonNull(getActivity()).getApplicationContext() != null) {
            return !TextUtils.isEmpty(PrefUtils.getString(getActivity().getApplicationContext(), "token", "")) && !"".equals(PrefUtils.getString(getActivity().getApplicationContext(), "token", ""));
        }else {
            return false;
        }

    }

    /**
     * 是否可见状态发生改变不在这个方法中处理我们的逻辑，这里主要用来分发状态。
     *
     * @param isVisableToUser
     */
    protected void dispatUserVisableHint(boolean isVisableToUser) {
        // Example: a second show while already visible finds currentVisibleState true and returns,
        // so onFragmentLoad is not called twice.
        if (currentVisibleState == isVisableToUser) {
            //不要重复加载数据(如果当前的状态与设置的状态相同就不处理)
            return;
        }
        currentVisibleState = isVisableToUser;
        if (isVisableToUser) {
            //加载数据 当前fragment可见的时候需要去加载数据，这里我们主要处理耗时操作，例如网络请求，IO，复杂的算法操作等等。
            onFragmentLoad();
        } else {
            onFragmentLoadStop();
        }
    }

    /**
     * 主要用来加载当前fragment的数据和界面。
     */
    protected abstract void onFragmentLoad();

    protected void onFragmentLoadStop() {
        //主要用来停止或者暂停耗时操作，例如网络的数据请求。
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a shown, currently visible fragment reports stopping; a hidden one was already
        // stopped by onHiddenChanged(true).
        if (currentVisibleState && isShown) {
            dispatUserVisableHint(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!currentVisibleState && isShown) {
            dispatUserVisableHint(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isView = false;
        currentVisibleState = false;
    }
}
