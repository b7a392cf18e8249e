/*
 * Base fragment that inflates its layout once and returns the same view each time the fragment's
 * view is recreated, first detaching it from any old parent. Subclasses supply the layout id plus
 * init and initData, which run only on the first onActivityCreated, while everyTimeExec runs on
 * every one. It also logs lifecycle callbacks and shares network and login checks with its
 * subclasses.
 */
package com.lannenex.shop.base;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannenex.shop.util.PrefUtils;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "BaseFragment";
    private View view;
    /**
     * Set from getActivity() in onCreateView; isLogin reads it, so that check needs the view to
     * have been created first.
     */
    public Activity context;
    //是否第一次进入页面
    private boolean firstEnter = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        //如果不为空，说明已经创建一次，不需要在加载布局了
        if (view == null) {
            // Inflated without a parent; the cached view outlives onDestroyView, so later calls
            // reuse it instead of building a new tree.
            view = inflater.inflate(getLayoutRes(), null);
        }
        //把当前view移除父控件
        ViewGroup viewGroup = (ViewGroup) view.getParent();
        if (viewGroup != null) {
            // A view can have only one parent, and handing back a view still attached to the old
            // container would make the framework throw when it adds it again.
            viewGroup.removeView(view);
        }
        return view;
    }

    /*
     * 在Activity完成onCreate()之后调用，用于表述所附着的activity已经创建完成
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //仅第一次进入时初始化view和数据
        if (firstEnter) {
            // Cleared before init so the init and initData pair runs once per fragment instance,
            // even when the cached view is returned again after a view teardown.
            firstEnter = false;
            init(view);
            initData();
        }
        everyTimeExec();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("baseFragment", getClass().getSimpleName() + " onCreate");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.d("baseFragment", getClass().getSimpleName() + " onAttach");
    }

    /**
     * 初始化控件
     *
     * @param view view
     */
    protected abstract void init(View view);

    protected abstract void initData();

    /**
     * 获取布局id
     *
     * @return 布局
     */
    protected abstract int getLayoutRes();

    @Override
    public void onClick(View v) {

    }

    /**
     * 判断网络是否可用
     */
    public boolean isNetWorkConnected() {
        // getActivity() is null while the fragment is detached, so call this only while attached.
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
        if (activeNetInfo != null && activeNetInfo.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * 判断当前用户是否登录
     *
     * @return true已登录，false未登录
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(PrefUtils.getString(context, "token", "")) && !"".equals(PrefUtils.getString(context, "token", ""));
    }

    //每次onActivityCreated时都会执行，子类可重写
    protected void everyTimeExec() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("baseFragment", getClass().getSimpleName() + " onDestroy");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("baseFragment", getClass().getSimpleName() + " onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("baseFragment", getClass().getSimpleName() + " onPause");
    }

}
