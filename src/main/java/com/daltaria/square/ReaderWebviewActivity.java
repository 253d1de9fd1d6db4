/*
 * Web reading screen whose title bar and back button are shown or hidden by intent extras. It
 * loads the "url" extra and hands the title text view to the loader. When the extra marks the page
 * as an advert and a user is logged in, it sends one request carrying that user's id, and the
 * reply is not used.
 */
package com.daltaria.square;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.daltaria.App;
import com.daltaria.BaseWebActivity;
import com.daltaria.R;
import com.daltaria.requestbean.SetAdreadAddReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.StateSuccessRsp;

/**
 * 网页阅读（"url"）：isshowhead 为 0 时不显示标题栏，topback 为 false 时不显示返回；
 * isAdread 为 true（点开的是广告）时为登录用户记一次广告阅读（set.adread.add）
 */
public class ReaderWebviewActivity extends BaseWebActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reader_webview);
        final TextView topTitle = (TextView) findViewById(R.id.topTitle);
        View back = findViewById(R.id.back);
        back.setOnClickListener(this);
        // isshowhead defaults to 1, so the bar shows unless the caller sends 0.
        findViewById(R.id.titleLayout).setVisibility(getIntent().getIntExtra("isshowhead", 1) == 0 ? View.GONE : View.VISIBLE);
        // INVISIBLE rather than GONE keeps the back button's space in the title bar.
        back.setVisibility(getIntent().getBooleanExtra("topback", true) ? View.VISIBLE : View.INVISIBLE);

        loadUrl(getIntent().getStringExtra("url"), topTitle);

        // This runs on every creation, so a recreated screen, after a rotation for example, sends
        // the request again.
        if (getIntent().getBooleanExtra("isAdread", false) && App.getInstance().isLogin()) {
            SetAdreadAddReq req = new SetAdreadAddReq();
            req.userid = App.getInstance().getUser_2().userid;
            App.getInstance().requestJsonData(req, new Response.Listener<BaseBeanRsp<StateSuccessRsp>>() {
                @Override
                public void onResponse(BaseBeanRsp<StateSuccessRsp> response) {
                }
            }, null);
        }
    }

    @Override
    public void onClick(View v) {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
