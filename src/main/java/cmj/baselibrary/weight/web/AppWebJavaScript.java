/*
 * Exposes methods that page JavaScript can call once this object is added to a WebView. Each
 * method posts its work onto the WebView's thread, because JavascriptInterface calls arrive on a
 * separate thread.
 */
package cmj.baselibrary.weight.web;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cmj.baselibrary.util.AppUtils;

import com.luojilab.component.componentlib.router.ui.UIRouter;

/**
 * 网页调用应用的接口:打开应用内页面、登录(登录结果回到所在页面,requestCode为1)
 */
public class AppWebJavaScript {
    private Activity mActivity;
    private WebView mWebView;

    public AppWebJavaScript(Activity activity, WebView webView) {
        this.mActivity = activity;
        this.mWebView = webView;
    }

    /**
     * @param uri 应用内路由地址,如sqrb://news/NewsDetailsVC?newsid=1
     */
    @JavascriptInterface
    public void goWhere(String uri) {
        // Opens the route the page names through UIRouter, with no extra bundle.
        mWebView.post(() -> UIRouter.getInstance().openUri(mActivity, uri, null));
    }

    @JavascriptInterface
    public void goLogin() {
        mWebView.post(() -> AppUtils.handleLogin(mActivity));
    }
}
