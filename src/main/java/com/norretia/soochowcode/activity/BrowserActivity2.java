/*
 * Same page as BrowserActivity, but uses the WebView declared in its own layout instead of
 * creating one in a container.
 */
package com.norretia.soochowcode.activity;

import android.webkit.WebView;

import butterknife.BindView;

import com.norretia.soochowcode.R;

/**
 * 网页（WebView 在布局中），其余同 BrowserActivity。
 */
public class BrowserActivity2 extends BrowserActivity {
    @BindView(R.id.webview)
    WebView mWebView;

    @Override
    protected int getContentView() {
        return R.layout.activity_browser2;
    }

    @Override
    protected WebView getWebView() {
        return mWebView;
    }
}
