/*
 * Shows a goods item's detail content as a stack of WebViews, one for each URL. The host posts a
 * 403 message whose obj is a List<String> of URLs to DetialHandler. The handler destroys the
 * WebViews already in the iv_goodcontent layout and adds a new one for each URL. onDestroy drops
 * queued messages and destroys the WebViews that remain.
 */
package com.lannenex.shop.base_good_detail.ui.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.lannenex.shop.R;
import com.lannenex.shop.UILoader;
import com.lannenex.shop.base.MvpBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class DetialFragment extends MvpBaseFragment {


    private static final String TAG = "DetialFragment1";
    private Context mContext;
    private UILoader uiLoader;
    private LinearLayout iv_goodcontent;
    /**
     * The last URL list received; each 403 message replaces it rather than merging with it.
     */
    private List<String> contents = new ArrayList<>();

    @Override
    protected View onSubViewLoaded(LayoutInflater inflater, ViewGroup container) {

        mContext = getActivity();

        return createSuccessView(inflater, container);
    }

    private View createSuccessView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_detial_contents, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
        Log.d(TAG, "onAttach");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(TAG, "onDetach");

    }


    @Override
    public void initView(View view) {
        if (uiLoader != null) {
            uiLoader.updateStatus(UILoader.UIState.LODING);
        }
        iv_goodcontent = view.findViewById(R.id.iv_goodcontent);
    }


    /**
     * The Handler is bound to the main Looper, so the WebViews are built on the UI thread whatever
     * thread posts the message. Codes other than 403 are ignored.
     */
    public Handler DetialHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 403:
                    if (uiLoader != null) {
                        uiLoader.updateStatus(UILoader.UIState.SUCCESS);
                    }
                    // msg.obj must be a List whose items are Strings. An object that isn't a List
                    // fails at this cast.
                    contents = (List<String>) msg.obj;
                    // Clearing first means a repeated 403 replaces the content instead of adding
                    // to it. A null or empty list leaves the layout empty.
                    clearWebViews();
                    if (contents != null && contents.size() != 0) {
                        for (int i = 0; i < contents.size(); i++) {
                            WebView webView = new WebView(mContext);
                            webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            webView.loadUrl(contents.get(i));
                            webView.getSettings().setJavaScriptEnabled(true);
                            // A wide viewport together with overview mode scales each page to the
                            // view's width, and SINGLE_COLUMN lays the text out in one column.
                            webView.getSettings().setUseWideViewPort(true);
                            webView.getSettings().setLoadWithOverviewMode(true);
                            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                            /*HTTPS页面中的HTTP脚本被拦截，HTTP图片和媒体仍可加载*/
                            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                            iv_goodcontent.addView(webView);
                        }
                    }
                    break;
            }
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (DetialHandler != null) {
            // Queued messages are dropped first so that a late 403 can't create WebViews after the
            // fragment is destroyed.
            DetialHandler.removeCallbacksAndMessages(null);
        }
        clearWebViews();
    }

    private void clearWebViews() {
        if (iv_goodcontent == null) {
            return;
        }
        // Children are collected before removeAllViews because the layout no longer lists them
        // afterwards. Each WebView is destroyed only after it is detached, as WebView.destroy
        // expects.
        List<WebView> old = new ArrayList<>();
        for (int i = 0; i < iv_goodcontent.getChildCount(); i++) {
            View child = iv_goodcontent.getChildAt(i);
            if (child instanceof WebView) {
                old.add((WebView) child);
            }
        }
        iv_goodcontent.removeAllViews();
        for (WebView webView : old) {
            webView.destroy();
        }
    }


}
