/*
 * Applies the shared WebView settings: JavaScript, DOM storage, wide viewport fitted to the
 * screen, and a cache mode chosen from the current network state.
 */
package cmj.baselibrary.util;

import android.app.Activity;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView通用设置
 */
public class WebUtil {

    public static void setWebView(WebView webView, Activity activity) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // When NetworkUtils.isConnected() returns false, cached pages are used even if expired,
        // and the network is tried only on a cache miss.
        settings.setCacheMode(NetworkUtils.isConnected() ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_CACHE_ELSE_NETWORK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // This setting only exists from Android 5.0; on those versions HTTPS pages never load
            // HTTP resources.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }
}
