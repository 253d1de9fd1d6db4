/*
 * A WebView with a shortcut that loads an HTML string as UTF-8 text, with no base URL and no
 * history URL.
 */
package cmj.baselibrary.weight.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView:可直接加载HTML片段
 */
public class TWebView extends WebView {

    public TWebView(Context context) {
        super(context);
    }

    public TWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 加载HTML文本(UTF-8)
     */
    public void loadData(String html) {
        loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
