/*
 * Serves as a base activity for login-related screens: it hides the title bar and sets a
 * translucent status bar with the root view fitting system windows. It also offers helpers to
 * check network connectivity, check for a stored login token and control the status bar through
 * immersionMode.
 */
package com.lannenex.shop.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.lannenex.shop.util.PrefUtils;
import com.lannenex.shop.util.StatusBarUtil;

import spa.lyh.cn.statusbarlightmode.ImmersionConfiguration;
import spa.lyh.cn.statusbarlightmode.ImmersionMode;

public class LoginBaseActivity extends AppCompatActivity implements View.OnClickListener {

    private Context context;

    /**
     * Not assigned in this class; the status bar methods below dereference it, so a subclass must
     * set it before calling them.
     */
    public ImmersionMode immersionMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
    }

    /**
     * 点击事件的监听
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * 判断网络是否连接
     */
    public boolean isNetWorkConnected() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // No active network gives null here, and the method then returns false.
        return (networkInfo != null && networkInfo.isConnected());
    }

    /**
     * 判断用户是否保存登陆
     */
    public boolean isLogin() {
        // True only when the "token" preference holds a non-empty string; the default "" for a
        // missing token gives false.
        return (!TextUtils.isEmpty(PrefUtils.getString(context, "token", "")) && !"".equals(PrefUtils.getString(context, "token", "")));
    }

    /**
     * 改变状态栏颜色
     */
    public void changeStatusBarColor(int color) {
        // Below Android 4.4 (KITKAT, API 19) the method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ImmersionConfiguration configuration = new ImmersionConfiguration.Builder(this).setColor(color).build();
            immersionMode.setTemporaryConfig(configuration);
            immersionMode.execImmersionMode(this);
        }
    }

    /**
     * 改变状态栏颜色
     *
     * @param color "#FFFFFF"  类似于这类，String型的颜色值
     */
    public void changeStatusBarColor(String color) {
        //判断版本 19以前都不兼容，4.4上才兼容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ImmersionConfiguration configuration = new ImmersionConfiguration.Builder(this).setColor(color).build();
            immersionMode.setTemporaryConfig(configuration);
            immersionMode.execImmersionMode(this);
        }
    }

    /**
     * 隐藏状态栏的view
     */
    public void setGONEtoStatusview() {
        immersionMode.setStarusViewGONE();
    }

    /**
     * 设置状态栏的view显示
     */
    public void setVISIBLEtoStatusview() {
        immersionMode.setStarusViewVISIBLE();
    }
}
