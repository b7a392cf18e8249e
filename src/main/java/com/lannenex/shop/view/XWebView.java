package com.lannenex.shop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView for content rows: pages and their links open inside the view, not in a browser.
 */
public class XWebView extends WebView {

    public XWebView(Context context) {
        super(context);
        setWebViewClient(new WebViewClient());
    }

    public XWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new WebViewClient());
    }
}
