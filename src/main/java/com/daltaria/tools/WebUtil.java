/*
 * setWebView turns on JavaScript and DOM storage, lays pages out at their viewport width zoomed
 * out to fit, installs a plain WebViewClient so links open in the view, and records the view in a
 * static list; releaseAllWebViewCallback gives each recorded view a fresh client, removes its
 * chrome client and empties the list.
 */
package com.daltaria.tools;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets up article WebViews (JavaScript, pages open inside) and drops their callbacks when the
 * screen goes.
 */
public class WebUtil {
    private static final List<WebView> webViews = new ArrayList<>();

    public static void setWebView(WebView webView, Context context) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient());
        webViews.add(webView);
    }

    public static void releaseAllWebViewCallback() {
        for (WebView webView : webViews) {
            webView.setWebViewClient(new WebViewClient());
            webView.setWebChromeClient(null);
        }
        webViews.clear();
    }
}
