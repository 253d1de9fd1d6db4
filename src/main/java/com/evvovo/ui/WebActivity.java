/*
 * Shows a web page inside an embedded TWebView, with a toolbar back button, a share button, a
 * progress bar and a long-press menu for images. The address comes from the injected WebMessage
 * field. initView wires the view, its clients and the script bridges first. initData then sets a
 * login cookie for the page host and loads the URL half a second later. The chrome client holds
 * pending file-upload callbacks that onActivityResult completes, and the page client reports page
 * start and finish back through OnPageStateListener to drive the progress bar.
 */
package com.evvovo.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ListPopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.constant.BaseConstant;
import cmj.baselibrary.data.ShareData;
import cmj.baselibrary.data.result.WebMessage;
import cmj.baselibrary.dialog.ShareDialog;
import cmj.baselibrary.network.Algorithm;
import cmj.baselibrary.util.BarUtil;
import cmj.baselibrary.util.DownLoadUtil;
import cmj.baselibrary.util.ScreenUtils;
import cmj.baselibrary.util.WebUtil;
import cmj.baselibrary.weight.web.AppWebJavaScript;
import cmj.baselibrary.weight.web.OnPageStateListener;
import cmj.baselibrary.weight.web.TDownloadListener;
import cmj.baselibrary.weight.web.TWebChromeClient;
import cmj.baselibrary.weight.web.TWebView;
import cmj.baselibrary.weight.web.TWebViewClient;

import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;
import com.evvovo.R;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

@RouteNode(path = "/ZXWebViewVC")
public class WebActivity extends BaseActivity implements OnPageStateListener {

    /**
     * onActivityResult matches the file-chooser result against this value. Whatever starts the
     * chooser must use the same code, or the pending upload callback never receives a result.
     */
    private static final int FILE_CHOOSER_REQUEST_CODE = 8192;

    private ProgressBar mProgress;
    private Toolbar toolbar;
    private TWebView mWebView;
    private AppCompatImageButton mBackIB, mShareIB;
    private TWebChromeClient mWebChromeClient;
    private ShareDialog imgShareDialog;
    private ShareDialog shareDialog;
    /**
     * Filled in by the router's autowiring and may be null; initView, initData and the callback
     * inside them check it before use.
     */
    @Autowired
    WebMessage message;

    @Override
    public int getLayoutId() {
        return R.layout.app_fragment_web;
    }

    @Override
    public void initData(final Bundle savedInstanceState) {
        // The load is delayed 500 ms while synCookies below runs inline, so the cookie is already
        // written when the first request is made.
        mWebView.postDelayed(() -> {
            if (WebActivity.this.message != null) {
                WebActivity.this.mWebView.loadUrl(WebActivity.this.message.getUrl());
            }
        }, 500);

        if (this.message != null) {
            synCookies(this.message.getUrl());
        }
    }

    @Override
    @SuppressLint("AddJavascriptInterface")
    public void initView() {
        mProgress = findViewById(R.id.mProgress);
        mProgress.setEnabled(false);
        toolbar = findViewById(R.id.toolbar);
        mWebView = findViewById(R.id.mWebView);

        // Only when the header is hidden and the device is below Lollipop (API 21) is the web view
        // pushed down by the status bar height.
        if (message != null && !message.isShowHead() && Build.VERSION_CODES.LOLLIPOP > Build.VERSION.SDK_INT) {
            BarUtil.addMarignTopStatusHeight(mWebView, true);
        }

        WebUtil.setWebView(mWebView, this);
        mWebView.setDownloadListener(new TDownloadListener());
        mWebChromeClient = new TWebChromeClient(this);
        mWebChromeClient.setProgerssBar(mProgress);
        mWebView.setWebChromeClient(mWebChromeClient);
        // This activity is passed as the page-state listener, so onPageStarted and onPageFinished
        // below receive the page events.
        mWebView.setWebViewClient(new TWebViewClient(this, mWebView, false, this));
        // The same bridge class is exposed to page scripts under two names, each as a separate
        // instance bound to this view.
        mWebView.addJavascriptInterface(new AppWebJavaScript(this, mWebView), "jsInterfaceGo");
        mWebView.addJavascriptInterface(new AppWebJavaScript(this, mWebView), "jsInterfaceName");
        mWebView.setOnLongClickListener(v -> {
            // Only an IMAGE_TYPE hit opens the menu and consumes the long press by returning true.
            // Any other target returns false, so default long-press handling continues.
            WebView.HitTestResult result = ((TWebView) v).getHitTestResult();
            if (null == result) return false;

            if (result.getType() == WebView.HitTestResult.IMAGE_TYPE) {

                ListPopupWindow listPopupWindow = new ListPopupWindow(WebActivity.this);
                listPopupWindow.setWidth(ScreenUtils.getScreenWidth());
                listPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                listPopupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(WebActivity.this, R.color.white)));
                // The menu spans the full screen width, is anchored to the progress bar and is
                // non-modal.
                listPopupWindow.setAnchorView(mProgress);
                listPopupWindow.setModal(false);
                listPopupWindow.setAdapter(new ListPopupWindowAdapter());
                listPopupWindow.setOnItemClickListener((parent, view, position, id) -> {
                    // Positions match the adapter's two labels: 0 opens a share dialog for the
                    // image URL from result.getExtra(), and 1 downloads that URL.
                    switch (position) {
                        case 0:
                            imgShareDialog = ShareDialog.newsIntent(new ShareData("", "", result.getExtra(), null));
                            // The fragment tag is the class name plus a random int, so it differs
                            // from the tag of the page share dialog.
                            imgShareDialog.show(getFragmentManager(), getLocalClassName() + new Random(100).nextInt());
                            break;
                        case 1:
                            Runnable loadImg = () -> {
                                // The toast appears only when DownLoadUtil.down returns true;
                                // nothing is shown on failure.
                                final boolean downFinish = DownLoadUtil.down("download/", result.getExtra());
                                if (downFinish) {
                                    showToastTips("图片保存相册成功");
                                }
                            };
                            new Handler().post(loadImg);
                            break;
                    }
                    // The popup closes after any item is chosen.
                    listPopupWindow.dismiss();
                });
                listPopupWindow.show();
                return true;
            }
            return false;
        });

        mBackIB = findViewById(R.id.mBackIB);
        mShareIB = findViewById(R.id.mShareIB);

        // The back button goes through onBackPressed, so it walks the web history before leaving.
        mBackIB.setOnClickListener(v -> onBackPressed());
        mShareIB.setOnClickListener(v -> {
            // The page title is used as both share title and text, with no image and the current
            // URL as the link.
            shareDialog = ShareDialog.newsIntent(new ShareData(mWebView.getTitle(), mWebView.getTitle(), null, mWebView.getUrl()));
            shareDialog.show(getFragmentManager(), getLocalClassName());
        });
    }

    @Override
    public void onBackPressed() {
        // Steps back through the page history; the activity closes only when there is no earlier
        // page.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Backs the image long-press menu. The list is fixed at construction, so getCount always
     * returns 2 and the null branch is never taken.
     */
    private class ListPopupWindowAdapter extends BaseAdapter {

        private List<String> data;

        public ListPopupWindowAdapter() {
            this.data = Arrays.asList("转发", "保存图片");
        }

        @Override
        public int getCount() {
            return null != data ? data.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are not used, so every row reports 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows keep their holder in the view tag, so the row layout is inflated only
            // when convertView is null.
            ViewHolder viewHolder = null;
            if (null == convertView) {
                convertView = LayoutInflater.from(WebActivity.this).inflate(R.layout.app_layout_web_pop_item, null);
                viewHolder = new ViewHolder();
                viewHolder.title = (TextView) convertView.findViewById(R.id.mTitle);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.title.setTextColor(getResources().getColor(R.color.base_title_gray));
            viewHolder.title.setText(data.get(position));
            return convertView;
        }

        private class ViewHolder {

            TextView title;
        }
    }

    /**
     * Runs only for logged-in users. It encrypts the user id, URL-encodes it and sets it as the
     * uid cookie for the URL's host. Any exception is printed and swallowed, so the page still
     * loads without the cookie.
     */
    private void synCookies(String url) {
        if (BaseApplication.getInstance().isLogin())
            try {
                String token = Algorithm.DesEncrypt(BaseApplication.getInstance().getUserId_2(), "DES_KEY_PLACEHOLDER");
                // The legacy CookieSyncManager is created before cookies are changed and synced
                // afterwards, so the new cookie is written to the shared cookie store.
                CookieSyncManager.createInstance(this);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                // Session cookies are cleared before the uid cookie is set.
                cookieManager.removeSessionCookie();
                cookieManager.setCookie(Uri.parse(url).getHost(), "uid=" + URLEncoder.encode(token, "UTF-8"));
                CookieSyncManager.getInstance().sync();
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // A blank page is loaded and history and form data are cleared before the view is
            // detached from its parent and destroyed.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            mWebView.clearFormData();
            getCacheDir().delete();
            ((ViewGroup) (mWebView.getParent())).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            // 文件选择返回后，把结果交给网页的上传回调
            if (mWebChromeClient.getUploadMessage() == null && mWebChromeClient.getUploadMessageAboveL() == null) {
                return;
            }

            // The result is null when the chooser was cancelled or returned no intent.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            // The Lollipop-style callback takes precedence. Its handler reads the intent itself,
            // so the single Uri computed above is used only by the older callback.
            if (mWebChromeClient.getUploadMessageAboveL() != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (mWebChromeClient.getUploadMessage() != null) {
                mWebChromeClient.getUploadMessage().onReceiveValue(result);
                mWebChromeClient.setUploadMessage(null);
            }
        } else if (requestCode == 1 && resultCode == BaseConstant.LOGIN_RESULT_CODE) {
            synCookies(message.getUrl());
        }
    }

    @TargetApi(21)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        // On success, clip data fills one Uri per selected item. If the intent also carries a data
        // string, a single parsed Uri replaces that array. On cancel or a missing intent, null is
        // passed.
        if (requestCode == FILE_CHOOSER_REQUEST_CODE && mWebChromeClient.getUploadMessageAboveL() != null) {
            Uri[] results = null;
            if (resultCode == RESULT_OK && data != null) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
            mWebChromeClient.getUploadMessageAboveL().onReceiveValue(results);
            // The callback is cleared after delivery, so each upload request is answered only
            // once.
            mWebChromeClient.setUploadMessageAboveL(null);
        }
    }

    @Override
    public void onPageStarted() {
        // The progress bar becomes visible when a page load starts; the chrome client advances it
        // during the load.
        mProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished() {
        // The bar is forced to 100 and hidden 200 ms later, so the full bar is briefly visible
        // before it disappears.
        mProgress.setProgress(100);
        mProgress.postDelayed(() -> mProgress.setVisibility(View.GONE), 200);
    }

}
