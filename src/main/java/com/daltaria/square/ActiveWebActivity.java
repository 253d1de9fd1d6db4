/*
 * Shows the page named by the url extra inside a WebView, after appending a uid parameter that
 * carries Algorithm.DesEncrypt of the user id, or of -10000 for a guest. onStart configures the
 * view, registers two JavaScript bridges and loads the page. The WebViewClient hands tel, sms,
 * mailto and intent links to other apps, puts the page title in the header when a load finishes,
 * and closes the screen on a load error. Back navigation walks the WebView history before
 * finishing.
 */
package com.daltaria.square;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.base.SlidingActivity;
import com.daltaria.network.Algorithm;

import java.net.URISyntaxException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ActiveWebActivity extends SlidingActivity {

    // 链接
    String url;
    WebView web;
    /**
     * Title of the last page that finished loading; it supplies the header text.
     */
    String shareTitle;
    String shareUrl;

    TextView topTitle;

    boolean welcome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote_web);
        web = (WebView) findViewById(R.id.web);
        topTitle = (TextView) findViewById(R.id.topTitle);

        // Read once here; onStart appends to it.
        url = getIntent().getStringExtra("url");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the settings and bridges are applied again each time the
        // activity returns to the foreground.
        setWebView(web);

        try {
            String Sign = "";
            // A logged-in user is identified by userid; a guest is identified by the fixed value
            // -10000.
            if (App.getInstance().isLogin()) {
                Sign = Algorithm.DesEncrypt(
                        "" + App.getInstance().getUser_2().userid,
                        "your_key");
            } else {
                Sign = Algorithm.DesEncrypt("-10000", "your_key");
            }

            // The separator depends on whether a query already exists: a.html becomes
            // a.html?uid=S, and a.html?x=1 becomes a.html?x=1&uid=S.
            url += url.contains("?") ? ("&uid=" + Sign) : ("?uid=" + Sign);
        } catch (Exception e) {

        }

        // If encryption throws, the catch leaves url unchanged and the page still loads.
        web.loadUrl(url);
    }

    /**
     * Applies the shared settings and installs the page and chrome clients. It then exposes two
     * objects to page script: Goanywhere as jsInterfaceGo, and this activity as jsInterfaceName,
     * where goback is the only method annotated for script access.
     */
    @SuppressLint("JavascriptInterface")
    private void setWebView(WebView webView) {
        setWebView(webView, this);
        webView.setBackgroundColor(getResources().getColor(
                android.R.color.white));
        webView.setWebViewClient(wvc);
        webView.setWebChromeClient(new WebChromeClient());
        web.loadUrl("javascript:alert(injectedObject.toString())");

        webView.addJavascriptInterface(new Goanywhere(this, webView),
                "jsInterfaceGo");

        web.addJavascriptInterface(this, "jsInterfaceName");

    }

    /**
     * Page script calls this as jsInterfaceName.goback() to close the screen.
     */
    @JavascriptInterface
    public void goback() {
        finish();
    }

    /**
     * Takes a Context so the geolocation database directory comes from the application context's
     * private storage. Caching is turned off, so every load goes to the network.
     */
    public void setWebView(WebView webView, Context context) {
        WebSettings webSettings = webView.getSettings();

        webView.getSettings().setDefaultTextEncodingName("utf-8");

        webView.getSettings().setSupportMultipleWindows(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // 设置是否支持JavaScript
        webSettings.setJavaScriptEnabled(true);
        // 设置是否支持缩放
        webSettings.setBuiltInZoomControls(true);
        // 设置和LoadWiew缩放适应
        webSettings.setUseWideViewPort(true);
        // Together with the wide viewport, this shows the page zoomed out to fit the screen width.
        webSettings.setLoadWithOverviewMode(true);
        // 设置可支持使用文件
        webSettings.setAllowFileAccess(true);
        // 设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 设置加载优先级
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 设置定位数据库路径
        String databasePath = context.getApplicationContext()
                .getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setGeolocationDatabasePath(databasePath);
        // 设置数据库开启
        webSettings.setDatabaseEnabled(true);
        // 设置地理位置服务开启
        webSettings.setGeolocationEnabled(true);
        // 设置是否支持运行JavaScript在窗口中自动
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 开启DOM存储
        webSettings.setDomStorageEnabled(true);
    }

    /**
     * Created as a field initializer, so it exists before onStart installs it.
     */
    WebViewClient wvc = new WebViewClient() {

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            // Any reported load error shows a short toast and finishes the activity; there is no
            // retry.
            Toast.makeText(ActiveWebActivity.this, "链接失效", Toast.LENGTH_SHORT).show();

            finish();
        }

        // Returning true stops the WebView from loading the url itself, and false lets it navigate
        // normally. Empty urls are consumed without any action.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (TextUtils.isEmpty(url)) {
                return true;
            } else if (url.contains("tel:")) {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                return true;
            } else if (url.startsWith("sms:")) {
                // After decoding and removing spaces, sms:123?body=hi gives number 123 and body
                // hi. A url without ?body= does not match and falls through to return false, so
                // the WebView loads it.
                String regex = "sms:([\\d]*?)\\?body=([\\w\\W]*)";
                Pattern pattern = Pattern.compile(regex);
                Matcher match = pattern
                        .matcher(Uri.decode(url).replace(" ", ""));
                if (match.find()) {
                    String number = match.group(1);
                    String body = match.group(2);
                    Uri smsUri = Uri.parse("smsto:" + number);
                    Intent intent = new Intent(Intent.ACTION_VIEW, smsUri);
                    intent.putExtra("sms_body", body);
                    startActivity(intent);
                    return true;
                }
            } else if (url.startsWith("mailto:")) {
                // MailTo splits the url into to, subject, body and cc. If no app can handle the
                // intent, the ActivityNotFoundException is only logged.
                MailTo mt = MailTo.parse(url);
                Intent i = newEmailIntent(mt.getTo(), mt.getSubject(), mt.getBody(), mt.getCc());
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            } else if (url.startsWith("intent:")) {
                Intent intent = null;
                try {
                    // The page-supplied intent is limited to BROWSABLE activities, and its
                    // component and selector are cleared, so it resolves through normal intent
                    // matching rather than a target named by the page.
                    intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                } catch (URISyntaxException | ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }
            return false;

        }

        // The intent is addressed only to the com.android.email package, so on devices without it
        // startActivity throws and the caller logs the error. A null cc leaves EXTRA_CC null.
        private Intent newEmailIntent(String address, String subject, String body, String cc) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_EMAIL, new String[] { address });
            intent.putExtra(Intent.EXTRA_CC, cc == null ? null : new String[] { cc });
            intent.putExtra(Intent.EXTRA_TEXT, body);
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.setPackage("com.android.email");
            intent.setType("text/plain"); // MIME type
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            return intent;
        }


        // Runs after every finished load, including links followed inside the page, so the header
        // follows the current page's title.
        @Override
        public void onPageFinished(WebView view, String url) {
            shareTitle = view.getTitle();
            shareUrl = url;
            System.out.println(view.getTitle() + "=" + url);

            topTitle.setText(shareTitle);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

    };

    /**
     * Shares the framework class's simple name; setWebView installs this subclass.
     */
    public class WebChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

        }

        /**
         * Shows the requesting origin in a dialog that cannot be dismissed. OK grants location
         * access and Cancel denies it, with retain set to false so the answer is not remembered.
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin,
                                                       final GeolocationPermissions.Callback callback) {
            // 设置定位权限
            new AlertDialog.Builder(ActiveWebActivity.this)
                    .setMessage(origin)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .setCancelable(false)
                    .show();
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first steps back through page history; only when there is no history does
        // the default handling close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && web.canGoBack()) {

            web.goBack();
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Header back button, using the same order as the back key.
     */
    public void topBack(View v) {
        if (web.canGoBack()) {
            web.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stopLoading ends network activity before destroy releases the WebView, which must not be
        // used afterwards.
        if (web != null) {
            web.stopLoading();
            web.destroyDrawingCache();
            web.destroy();
        }
    }

}
