/*
 * Base activity that removes the title bar and sets up the status bar once in onCreate: the
 * content view is told to fit system windows, the status bar is made translucent, then tinted a
 * fixed ARGB color. It also offers shared checks for network connectivity and login. Methods that
 * re-tint the bar or show and hide a status view go through the public immersionMode field, so
 * that field must be assigned before any of them is called.
 */
package com.lannenex.shop.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.lannenex.shop.util.PrefUtils;
import com.lannenex.shop.util.StatusBarUtil;

import spa.lyh.cn.statusbarlightmode.ImmersionConfiguration;
import spa.lyh.cn.statusbarlightmode.ImmersionMode;

/**
 * 沉浸式状态栏
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Must hold an initialized ImmersionMode before changeStatusBarColor or either status view
     * method runs, since each calls into it directly.
     */
    public ImmersionMode immersionMode;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any setContentView call, because Android rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;

        //让ContentView延伸
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);

        //设置状态栏透明
        StatusBarUtil.setTranslucentStatus(this);

        //修改状态栏颜色
        StatusBarUtil.setStatusBarColor(this, 0xff8bb32f);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        }

    }

    @Override
    public void onClick(View v) {

    }


    /**
     * 判断网络是否可用
     */
    public boolean isNetWorkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no default network, so the null check has to come before
        // isConnected().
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
        // True only when the "token" preference, read with "" as fallback, is neither null nor
        // empty; context is set in onCreate, so call this only after that.
        return !TextUtils.isEmpty(PrefUtils.getString(context, "token", "")) && !"".equals(PrefUtils.getString(context, "token", ""));
    }

    /**
     * 修改状态栏颜色，支持4.4以上版本
     *
     * @param colorId 颜色Id
     */
    public void changeStatusBarColor(int colorId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Builds a one-off configuration holding only the color, installs it as the temporary
            // config and re-applies immersion to this activity; below API 19 the call does
            // nothing.
            ImmersionConfiguration immersionConfiguration = new ImmersionConfiguration.Builder(this).setColor(colorId).build();
            immersionMode.setTemporaryConfig(immersionConfiguration);
            immersionMode.execImmersionMode(this);
        }
    }

    /**
     * 修改状态栏颜色，支持4.4以上版本
     *
     * @param color 颜色字面量
     */
    public void changeStatusBarColor(String color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ImmersionConfiguration immersionConfiguration = new ImmersionConfiguration.Builder(this).setColor(color).build();
            immersionMode.setTemporaryConfig(immersionConfiguration);
            immersionMode.execImmersionMode(this);
        }
    }

    /**
     * Setting the status layout is hidden
     */
    public void setGONEtoStatusview() {
        immersionMode.setStarusViewGONE();
    }

    /**
     * Setting the status layout is displayed
     */
    public void setVISIBLEtoStatusview() {
        immersionMode.setStarusViewVISIBLE();
    }
}
