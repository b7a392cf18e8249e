/*
 * Shows a full-screen WebView that loads a remote VR page for the article_id passed in the intent.
 * setLayoutId removes the title and switches to full screen, initView reads the id, and initData
 * configures WebSettings and loads the page with that id as a query parameter.
 */
package com.lannenex.shop.base_land.ui.activity;

import android.os.Build;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lannenex.shop.R;
import com.lannenex.shop.base.MvpBaseActivity;

public class VrWebviewActivity extends MvpBaseActivity {

    private WebView webview;
    private String article_id;

    @Override
    protected int setLayoutId() {
        // Requested here, ahead of any content view being set, as window features must be.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.act_vr;
    }

    @Override
    public void initView() {
        // A missing extra leaves article_id null, and string concatenation then puts the text
        // "null" into the page's query.
        article_id = getIntent().getStringExtra("article_id");

        webview = findViewById(R.id.webview);
    }

    @Override
    public void initData() {
        webview = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = webview.getSettings();
        //允许使用JavaScript脚本
        webSettings.setJavaScriptEnabled(true);
        //Character encoding 表示网页的默认编码
        webSettings.setDefaultTextEncodingName("UTF-8");
        // Together with setLoadWithOverviewMode, lets the page's viewport tag set its width and
        // opens it zoomed out to fit the screen.
        webSettings.setUseWideViewPort(true);
        // 设置 缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        // Network images are allowed, and setLoadsImagesAutomatically below has them load without
        // waiting.
        webSettings.setBlockNetworkImage(false);
        webSettings.setAllowContentAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Blocks http scripts inside the https page; http images and media still load.
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Disable Local File Relative XMLHttpRequest
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        webSettings.setJavaScriptEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webSettings.setLoadWithOverviewMode(true);
        //设置默认允许弹窗
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        //加载需要显示的网页
        webview.loadUrl("https://shop.example/vr?ids=" + article_id);
    }

    @Override
    public void initEvent() {
    }
}
