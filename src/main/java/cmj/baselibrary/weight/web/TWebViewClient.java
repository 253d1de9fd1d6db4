/*
 * Decides where each link clicked in a page goes and forwards page start and finish to an optional
 * listener. shouldOverrideUrlLoading checks the scheme in order. App routes go to UIRouter, any
 * scheme other than http or https goes to the system as a view intent, and web links either open a
 * new in-app web page through the router or load in the same WebView. The method always returns
 * true, so the WebView never loads a URL on its own.
 */
package cmj.baselibrary.weight.web;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cmj.baselibrary.data.result.WebMessage;

import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.component.componentlib.service.JsonService;

/**
 * 网页链接处理:应用内路由(sqrb://)交给路由,其他协议(电话、短信等)交给系统,
 * 网页链接按isNewPage在新的网页页面或本页打开
 */
public class TWebViewClient extends WebViewClient {
    private Activity mActivity;
    private WebView mWebView;
    /**
     * False in the shorter constructors, so links load in place.
     */
    private boolean isNewPage;
    private OnPageStateListener listener;

    public TWebViewClient(Activity activity, WebView webView) {
        this(activity, webView, false);
    }

    public TWebViewClient(Activity activity, WebView webView, boolean isNewPage) {
        this(activity, webView, isNewPage, null);
    }

    /**
     * @param isNewPage 点击网页链接时是否在新的网页页面打开
     */
    public TWebViewClient(Activity activity, WebView webView, boolean isNewPage, OnPageStateListener listener) {
        this.mActivity = activity;
        this.mWebView = webView;
        this.isNewPage = isNewPage;
        this.listener = listener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        // This is null for a URL without a scheme; the http checks then fail and the URL goes to
        // the system intent.
        String scheme = uri.getScheme();
        if ("sqrb".equals(scheme)) {
            UIRouter.getInstance().openUri(mActivity, url, null);
            return true;
        }
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            try {
                mActivity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (Exception e) {
                // If no app handles the scheme, the link is dropped and the failure only logged.
                e.printStackTrace();
            }
            return true;
        }
        if (isNewPage) {
            Bundle bundle = new Bundle();
            // The URL reaches the new page as WebMessage JSON under the key "message".
            bundle.putString("message", JsonService.Factory.getInstance().create().toJsonString(new WebMessage(url, true)));
            UIRouter.getInstance().openUri(mActivity, "sqrb://app/ZXWebViewVC", bundle);
            return true;
        }
        // Loads in the WebView given to the constructor, not in the view argument.
        mWebView.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // The listener may be null, because the shorter constructors pass null.
        if (listener != null) {
            listener.onPageStarted();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (listener != null) {
            listener.onPageFinished();
        }
    }
}
