/*
 * Base for screens that show a web page: loadUrl sets up the WebView and starts loading, and the
 * back key walks back through the page history before it leaves the screen.
 */
package com.daltaria;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.daltaria.base.SlidingActivity;

/**
 * 网页页面：R.id.webView 开启 JS 和 DOM 存储，链接在页内打开；返回键先在网页里后退
 */
public abstract class BaseWebActivity extends SlidingActivity {

    protected WebView webView;

    /**
     * @param topTitle 显示网页标题，为 null 时不显示
     */
    protected void loadUrl(String url, final TextView topTitle) {
        // webView is assigned only here, so a subclass must call loadUrl after setContentView and
        // before the back key can be pressed.
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient makes followed links load inside this WebView instead of being
        // handed to another app.
        webView.setWebViewClient(new WebViewClient());
        if (topTitle != null) {
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    topTitle.setText(title);
                }
            });
        }
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
