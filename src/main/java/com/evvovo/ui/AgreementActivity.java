/*
 * Shows an agreement or info page in a web view, chosen by the routed int type. initData uses
 * views found in initView, so initView must run first. initData then adjusts the layout for the
 * type and creates the presenter. mPresenter is only assigned through setPresenter, which binds it
 * at once. updateView then reads the presenter's result list, fills the title and page, and for
 * type 8 fills a tappable phone row.
 */
package com.evvovo.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetAgreementResult;
import cmj.baselibrary.util.DeviceUtils;
import cmj.baselibrary.util.WebUtil;
import cmj.baselibrary.weight.TopHeadView;
import cmj.baselibrary.weight.web.AppWebJavaScript;
import cmj.baselibrary.weight.web.TDownloadListener;
import cmj.baselibrary.weight.web.TWebChromeClient;
import cmj.baselibrary.weight.web.TWebView;
import cmj.baselibrary.weight.web.TWebViewClient;

import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;
import com.evvovo.R;
import com.evvovo.ui.contract.AgreementActivityContract;
import com.evvovo.ui.presenter.AgreementActivityPresenter;

import java.util.List;

@RouteNode(path = "/agreement", desc = "agreement")
public class AgreementActivity extends BaseActivity implements AgreementActivityContract.View {
    /**
     * Filled from the intent extra "type" by the generated injector. It decides which extra views
     * appear and which list entry is shown.
     */
    @Autowired
    int type;
    private View mHeadView;
    private View mCopyright;
    private TopHeadView mTopHeadView;
    private TWebView mWebView;
    private View mTelLayout;
    private TextView mTel;
    private AgreementActivityContract.Presenter mPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_agreement;
    }

    @Override
    public View getStatueLayout(int type) {
        return null;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void initData(Bundle savedInstanceState) {
        switch (type) {
            case 8:
                mTelLayout.setVisibility(View.VISIBLE);
                // The padding is posted so it runs after layout, when the tel row has a real
                // height; it reserves that height at the bottom of the page.
                mTelLayout.post(() -> {
                    // onDestroy nulls mWebView, so a post that runs after teardown does nothing.
                    if (mWebView != null) {
                        mWebView.setPadding(0, 0, 0, mTelLayout.getHeight());
                    }
                });
                mCopyright.setVisibility(View.VISIBLE);
                break;
            case 1:
                // Type 1 shows a header with the running version name.
                TextView version = mHeadView.findViewById(R.id.version);
                version.setText("当前版本：" + DeviceUtils.getVersionName(this));
                mHeadView.setVisibility(View.VISIBLE);
                break;
        }
        // The new presenter is not stored here; mPresenter stays null until setPresenter is
        // called.
        new AgreementActivityPresenter(this, type);
    }

    @Override
    @SuppressLint("AddJavascriptInterface")
    public void initView() {
        mCopyright = findViewById(R.id.mCopyright);
        mTopHeadView = findViewById(R.id.mTopHeadView);
        mHeadView = findViewById(R.id.mHeadView);
        mWebView = findViewById(R.id.mWebView);
        mTelLayout = findViewById(R.id.mTelLayout);
        mTel = findViewById(R.id.mTel);
        WebUtil.setWebView(mWebView, this);
        mWebView.setDownloadListener(new TDownloadListener());
        mWebView.setWebChromeClient(new TWebChromeClient(this));
        mWebView.setWebViewClient(new TWebViewClient(this, mWebView, false));
        mWebView.addJavascriptInterface(new AppWebJavaScript(this, mWebView), "jsInterfaceGo");
    }

    @Override
    public void onBackPressed() {
        // Back steps through the web page history first and only closes the screen when none is
        // left.
        if (this.mWebView.canGoBack()) {
            this.mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Blanks the page and clears its history, then detaches the view before destroy, which
            // must come after removal from its parent.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            // Nulled so the posted padding task and any later null check skip the destroyed view.
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void updateView() {
        // Assumes a non-empty list, since get(0) throws on an empty one. For types 2 and 8 the
        // last entry is the page. For type 8 the first entry also holds a label and a phone
        // number. For example, with 3 entries entry 2 is shown and entry 0 fills the tel row.
        List<GetAgreementResult> data = mPresenter.getData();
        if (type != 2 && type != 8) {
            mTopHeadView.setTitle(data.get(0).getTitle());
            mWebView.loadData(data.get(0).getBodys());
        } else {
            mTopHeadView.setTitle(data.get(data.size() - 1).getTitle());
            mWebView.loadData(data.get(data.size() - 1).getBodys());
            if (type == 8) {
                mTel.setText(data.get(0).getTitle() + "： " + data.get(0).getBodys());
                mTel.setOnClickListener(v -> {
                    // ACTION_DIAL opens the dialer with the number filled in rather than placing
                    // the call.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data.get(0).getBodys())));
                });
            }
        }
    }

    @Override
    public void setPresenter(AgreementActivityContract.Presenter presenter) {
        mPresenter = presenter;
        mPresenter.bindPresenter();
    }
}
