/*
 * Opens a survey screen for the "voteid" intent extra and shows a spinning progress view until the
 * detail reply arrives. Creation runs initView to bind views and read the id, then afterViews,
 * which starts the spinner, loads the cached detail list and calls getData. A verified reply is
 * cached and handed to contentLayout, which uses only the first item. That item's url, with an
 * encrypted user id appended, goes to webSurvey, and its institute HTML goes to web. Both web
 * views share the one chrome client and view client set up by setWebView.
 */
package com.daltaria.square;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.base.SlidingActivity;
import com.daltaria.network.Algorithm;
import com.daltaria.network.GetData;
import com.daltaria.requestbean.GetSurveyDetialReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetSurveyDetialRsp;
import com.daltaria.tools.CDUtil;

import java.util.ArrayList;
import java.util.List;

public class SurveyContentActivity extends SlidingActivity {

    View progressLayout;
    View contentLayout;

    TextView topTitle;
    TextView other;
    TextView titles;
    TextView state;

    int voteid;
    WebView webSurvey;
    WebView web;
    String url;
    List<GetSurveyDetialRsp> detialBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_vote_content);

        initView();
        afterViews();
    }

    private void initView() {
        webSurvey = findView(R.id.webSurvey);
        web = findView(R.id.web);
        progressLayout = findView(R.id.progressLayout);
        contentLayout = findView(R.id.contentLayout);
        topTitle = findView(R.id.topTitle);
        other = findView(R.id.other);
        titles = findView(R.id.titles);
        state = findView(R.id.state);
        // The value -1 is used when the extra is missing, and it is sent unchanged as themeid.
        voteid = getIntent().getIntExtra("voteid", -1);
    }

    void afterViews() {
        //progress
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.rotate);
        LinearInterpolator lin = new LinearInterpolator();
        anim.setInterpolator(lin);
        findViewById(R.id.rotate).startAnimation(anim);

        progressLayout();
        // The cached list is only kept in detialBeans; the screen is drawn solely from a verified
        // reply in newsListener.
        detialBeans = (ArrayList<GetSurveyDetialRsp>) CDUtil.readObject(GetData.GetSurveydetial );
        getData();
    }

    void getData() {
        GetSurveyDetialReq detial = new GetSurveyDetialReq();
        detial.themeid = voteid;
        // A logged-out user sends the fixed id -10000, and contentLayout encrypts the same value
        // for the survey link.
        detial.userid = App.getInstance().isLogin() ? App.getInstance().getUser_2().userid : -10000;
        App.getInstance().requestJsonData(detial, new newsListener(), new newsError());
    }


    //listener And Error
    class newsError implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            // A failed request only hides the spinner; the content area and the other button stay
            // hidden.
            progressLayout.setVisibility(View.GONE);
        }

    }

    class newsListener implements Response.Listener<BaseBeanRsp<GetSurveyDetialRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<GetSurveyDetialRsp> response) {
            // An unverified reply leaves the spinner running and touches neither the cache nor
            // detialBeans.
            if (response.verification) {
                CDUtil.saveObject(response.data, GetData.GetSurveydetial );
                detialBeans = response.data;
                contentLayout(response.data);
            }
        }
    }

    //progress
    void progressLayout() {
        progressLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        other.setVisibility(View.GONE);
    }

    //content
    void contentLayout(List<GetSurveyDetialRsp> data) {
        // A null or empty list changes nothing, so the progress view stays up.
        if (data != null && !data.isEmpty()) {

            progressLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            other.setVisibility(View.VISIBLE);

            titles.setText(data.get(0).themename);
            state.setText(data.get(0).themedate);

            if (!TextUtils.isEmpty(data.get(0).url)) {
                webSurvey.setVisibility(View.VISIBLE);
                setWebView(webSurvey);
                try {
                    String Sign;
                    if (App.getInstance().isLogin()){
                        // Sign is the logged-in user id, as decimal text, passed through
                        // Algorithm.DesEncrypt.
                        Sign = Algorithm.DesEncrypt(Integer.toString(App.getInstance().getUser_2().userid), "DES_KEY_PLACEHOLDER");
                    }else{
                        Sign = Algorithm.DesEncrypt("-10000", "DES_KEY_PLACEHOLDER");
                    }

                    // The uid parameter is joined with & when the link already has a query and
                    // with ? otherwise: "survey?id=5" becomes "survey?id=5&uid=" plus Sign, and
                    // "survey" becomes "survey?uid=" plus Sign.
                    url = data.get(0).url + (data.get(0).url.contains("?") ? "&uid=" + Sign : "?uid=" + Sign);
                } catch (Exception e) {
                }
                webSurvey.loadUrl(url);

            } else {
                webSurvey.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(data.get(0).institute)) {
                web.setVisibility(View.VISIBLE);
                setWebView(web);
                // The fragment is loaded as inline HTML through getSing_Column with no base URL.
                web.loadDataWithBaseURL(null, getSing_Column(data.get(0).institute), "text/html", "UTF-8", null);


            } else {
                web.setVisibility(View.GONE);
            }
        }
    }


    // wraps the HTML fragment so images fit the screen width
    public String getSing_Column(String source) {
        // For example, "<p>x</p>" becomes a page whose head holds the img rule and whose body
        // holds "<p>x</p>"; images wider than the view shrink to its width and keep their aspect
        // ratio.
        return "<html><head><style type=\"text/css\">img{max-width:100%;height:auto;} </style></head>" +
                "<body>" + source + "</body></html>";
    }

    public void topBack(View v) {
        // Only the institute view's history is checked; once it has no earlier page, the activity
        // closes.
        if (web.canGoBack()) {
            web.goBack();
        } else {
            finish();
        }
    }


    WebChromeClient wcc = new WebChromeClient() {
        String js = " var plist = document.getElementsByTagName(\"p\");" +
                "for(var i=0;i<plist.length;i++){" +
                "plist.item(i).style.line-height = \"200%\";" +
                "}";

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The snippet walks every p element and is injected again on each progress callback,
            // so it runs several times while one page loads.
            view.loadUrl("javascript:" + js);
        }

    };

    WebViewClient wvc = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("tel:")) {
            }
            // Every link is loaded inside the same web view and true is returned, so no link is
            // handed to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
        }

    };


    private void setWebView(WebView webView) {
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // JavaScript must be on for the snippet that wcc injects to run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // Both views get the same wcc and wvc instances, so they handle progress and links
        // identically.
        webView.setWebChromeClient(wcc);
        webView.setWebViewClient(wvc);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {

        // The cast is unchecked: the target type comes from the caller's variable, and a mismatch
        // fails with a ClassCastException at that assignment.
        return (T) findViewById(id);
    }
}
