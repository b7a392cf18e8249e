/*
 * Web page screen driven by intent extras. initView reads all the extras once, sets the title and
 * shows the share button only when a share url exists. initData configures the WebView and loads
 * the link, or the html when no link is given. The share button builds a web share from the stored
 * extras and opens the share panel. Back walks the page history before closing, and onDestroy
 * destroys the WebView.
 */
package com.lannenex.shop.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lannenex.shop.R;
import com.lannenex.shop.base.MvpBaseActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 网页
 * Shows the "link" page, or the "html" text when there is no link, under a title bar with the
 * "name" extra. The share button shows only when "newenjoy_url" is given; it shares that url with
 * share_title (or name), share_explain and share_image.
 */
public class WebViewActivity extends MvpBaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_share;
    private TextView tv_title;
    private WebView webview;
    private String mLink;
    private String mHtml;
    private String mName;
    private String mEnjoyUrl;
    private String mShareTitle;
    private String mShareExplain;
    private String mShareImage;

    @Override
    protected int setLayoutId() {
        return R.layout.act_webview;
    }

    @Override
    public void initView() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.greesn_8ac24a), 0);
        Intent intent = getIntent();
        mLink = intent.getStringExtra("link");
        mHtml = intent.getStringExtra("html");
        mName = intent.getStringExtra("name");
        mEnjoyUrl = intent.getStringExtra("newenjoy_url");
        mShareTitle = intent.getStringExtra("share_title");
        mShareExplain = intent.getStringExtra("share_explain");
        mShareImage = intent.getStringExtra("share_image");

        iv_back = findViewById(R.id.iv_back);
        tv_share = findViewById(R.id.tv_share);
        tv_title = findViewById(R.id.tv_title);
        webview = findViewById(R.id.webview);
        tv_title.setText(mName);
        // Without a share url there is nothing to share, so the button is hidden.
        tv_share.setVisibility(TextUtils.isEmpty(mEnjoyUrl) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initData() {
        WebSettings settings = webview.getSettings();
        // Script and DOM storage are on for pages that rely on them.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport with overview mode scales a desktop-width page to fit the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("UTF-8");
        // Compatibility mode lets an https page load some of its http content instead of blocking
        // all of it.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Links open inside this page instead of leaving for a browser.
        webview.setWebViewClient(new WebViewClient());
        // The link wins when both are given; with neither, the view stays blank.
        if (!TextUtils.isEmpty(mLink)) {
            webview.loadUrl(mLink);
        } else if (!TextUtils.isEmpty(mHtml)) {
            // No base URL is given, so the html's relative links have nothing to resolve against.
            webview.loadDataWithBaseURL(null, mHtml, "text/html", "UTF-8", null);
        }
    }

    @Override
    public void initEvent() {
        iv_back.setOnClickListener(this);
        tv_share.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_share:
                share();
                break;
            default:
                break;
        }
    }

    /**
     * Title falls back from share_title to name to ""; description to ""; the thumbnail uses
     * share_image, or the app's own image when that is empty.
     */
    private void share() {
        UMWeb umWeb = new UMWeb(mEnjoyUrl);
        umWeb.setTitle(TextUtils.isEmpty(mShareTitle) ? (mName == null ? "" : mName) : mShareTitle);
        umWeb.setDescription(mShareExplain == null ? "" : mShareExplain);
        UMImage image = TextUtils.isEmpty(mShareImage) ? new UMImage(this, R.mipmap.nongfucang_app) : new UMImage(this, mShareImage);
        image.compressStyle = UMImage.CompressStyle.SCALE;
        umWeb.setThumb(image);
        // Offers exactly four targets: WeChat chat, WeChat moments, QQ and QZone.
        new ShareAction(this).withMedia(umWeb)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setCallback(shareListener).open();
    }

    /**
     * Reports each outcome with a toast; the start of a share shows nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(WebViewActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(WebViewActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(WebViewActivity.this, "分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Back steps through the page history first and closes the screen at its start.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webview != null && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy runs.
        if (webview != null) {
            webview.destroy();
        }
        super.onDestroy();
    }
}
