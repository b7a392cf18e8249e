/*
 * Template base activity: onCreate removes the title, sets the subclass layout, styles the status
 * bar, then calls initView, initData and initEvent in that order. setStatusBar can be overridden
 * to change the styling. A static helper makes any activity's status bar transparent, and isLogin
 * checks for a stored token.
 */
package com.lannenex.shop.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jaeger.library.StatusBarUtil;
import com.lannenex.shop.util.PrefUtils;

public abstract class MvpBaseActivity extends AppCompatActivity {

    private Context context;
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        context = this;
        activity = this;
        // Requested before setContentView below, which Android requires for window features.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        //加载布局
        setContentView(setLayoutId());

        // Runs after the layout is set and before initView, so subclasses find their views in an
        // already styled window.
        setStatusBar();

        //初始化控件
        initView();
        initData();
        initEvent();


    }

    //一般的手机的状态栏文字和图标都是白色的, 可如果你的应用也是纯白色的, 明显这个时候状态栏就会看不清了.
    //    这时候, 就需要对状态栏的文字颜色处理, 让它变成深色.
    protected void setStatusBar() {
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
    }

    /**
     * 判断当前用户是否登录
     *
     * @return true已登录，false未登录
     */
    public boolean isLogin() {
        if (getApplicationContext() != null) {
            return !TextUtils.isEmpty(PrefUtils.getString(getApplicationContext(), "token", "")) && !"".equals(PrefUtils.getString(getApplicationContext(), "token", ""));
        }else {
            return false;
        }

    }

    /**
     * 将活动布局设置为透明
     */
    public static void makeStatusBarTransparent(Activity activity) {

        // Below API 19 nothing changes; API 19 and 20 only get the translucent flag, while API 21
        // and above clear it and draw a transparent bar themselves.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = activity.getWindow();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // 可以在statusbar上显示图像.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // 是状态栏透明
                int flag = window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                // OR-ing keeps the existing UI flags; LAYOUT_FULLSCREEN lets content draw under
                // the bar and LAYOUT_STABLE keeps the insets steady.
                window.getDecorView().setSystemUiVisibility(flag);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {

                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    //加载布局
    protected abstract int setLayoutId();

    public abstract void initView();

    public abstract void initData();

    public abstract void initEvent();
}
