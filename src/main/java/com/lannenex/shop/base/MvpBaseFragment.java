/*
 * Lazy-loading base fragment driven by setUserVisibleHint: once the view exists and the fragment
 * is marked visible, lazyLoad runs, and stopLoad runs when it is later marked invisible. mView is
 * cached across view recreation, so only initView repeats.
 */
package com.lannenex.shop.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannenex.shop.util.PrefUtils;

import java.util.Objects;

public abstract class MvpBaseFragment extends Fragment {
    View mView;
    boolean isLoad = false;//是否加载
    boolean isInit = false;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null == mView)//判断这个布局是否被创建过，没有则再次创建
            mView = onSubViewLoaded(inflater, container);
        isInit = true;
        initView(mView);
        isCanLoadData();
        return mView;
    }

    protected abstract View onSubViewLoaded(LayoutInflater inflater, ViewGroup container);

    public abstract void initView(View mView);

    public boolean isLogin() {
        if (Objects.requireNonNull(getActivity()).getApplicationContext() != null) {
            return !TextUtils.isEmpty(PrefUtils.getString(getActivity().getApplicationContext(), "token", "")) && !"".equals(PrefUtils.getString(getActivity().getApplicationContext(), "token", ""));
        }else {
            return false;
        }

    }

    //停止加载
    public void stopLoad() {
    }

    //懒加载
    public void lazyLoad() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isCanLoadData();
    }


    /**
     * Trace: a visible hint before onCreateView returns early; onCreateView then sets isInit,
     * calls lazyLoad and sets isLoad. A later false hint calls stopLoad. isLoad is never cleared,
     * so lazyLoad runs at most once per instance.
     */
    private void isCanLoadData() {
        if (!isInit) {
            return;
        }
        if (getUserVisibleHint() && !isLoad) {
            lazyLoad();
            isLoad = true;
        } else {
            if (isLoad && !getUserVisibleHint()) {
                stopLoad();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Blocks any load or stop until the view is recreated.
        isInit = false;
    }
}
