/*
 * Base AppCompat activity set up like the other immersion activities in this package, but with a
 * different status bar color resource and an ImmersionMode taken from ImmersionMode.getInstance()
 * rather than a new object. On API 19 and above, onCreate builds the configuration and removes the
 * title; setContentView applies immersion once the layout is attached. Color changes go through a
 * temporary config, and the status view can be hidden or shown, next to network and login checks.
 */
package com.lannenex.shop.base;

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

import com.lannenex.shop.R;
import com.lannenex.shop.receiver.NoticeMessageReceiver;
import com.lannenex.shop.util.PrefUtils;

import spa.lyh.cn.statusbarlightmode.ImmersionConfiguration;
import spa.lyh.cn.statusbarlightmode.ImmersionMode;

public class NewMainBaseActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Taken from getInstance() and initialized with this activity's configuration in every
     * onCreate; it is only assigned on API 19 and above.
     */
    public ImmersionMode immersionMode;
    private Context context;
    private NoticeMessageReceiver noticeMessageReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ImmersionConfiguration immersionConfiguration = new ImmersionConfiguration.Builder(this)
                    .enableImmersionMode(100)
                    .setColor(R.color.greesn_8ac24a)
                    .build();
            // getInstance() is used instead of new, so whatever that accessor returns is
            // reconfigured here by init.
            immersionMode = ImmersionMode.getInstance();
            immersionMode.init(immersionConfiguration);
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        }
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        if(Build.VERSION.SDK_INT >= 19) {
            // Subclasses must call setContentView after super.onCreate, because immersionMode is
            // only assigned there.
            immersionMode.execImmersionMode(this);
        }

    }

    @Override
    public void onClick(View view) {

    }


    /**
     * 判断网络是否可用
     */
    public boolean isNetWorkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, hence the null
        // check.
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
        // empty.
        return !TextUtils.isEmpty(PrefUtils.getString(context, "token", "")) && !"".equals(PrefUtils.getString(context, "token", ""));
    }

    /**
     * 修改状态栏颜色，支持4.4以上版本
     *
     * @param colorId 颜色Id
     */
    public void changeStatusBarColor(int colorId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ImmersionConfiguration immersionConfiguration = new ImmersionConfiguration.Builder(this)
                    .setColor(colorId)
                    .build();
            // Applies the color-only config at once; the two overloads differ only in taking a
            // color resource id or a color string.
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
            ImmersionConfiguration immersionConfiguration = new ImmersionConfiguration.Builder(this)
                    .setColor(color)
                    .build();
            immersionMode.setTemporaryConfig(immersionConfiguration);
            immersionMode.execImmersionMode(this);
        }
    }

    /**
     * Setting the status layout is hidden
     */
    public void setGONEtoStatusview(){
        // Relies on immersionMode having been set in onCreate.
        immersionMode.setStarusViewGONE();
    }
    /**
     * Setting the status layout is displayed
     */
    public void setVISIBLEtoStatusview(){
        immersionMode.setStarusViewVISIBLE();
    }

}
