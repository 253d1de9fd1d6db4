/*
 * Shows one report in detail: a header with title, time, source and type, the body and images
 * rendered as HTML in an embedded web view, a list of follow-up reports, and a comment count.
 * initView builds the header through getHeadView along with the list, initData creates the
 * presenter with the routed reportid, and the presenter later calls updateView and
 * addCommentSuccess. The header views and the web view are fields set in getHeadView, so
 * updateView depends on initView having run first. Comments are written here, while the full
 * comment list opens through the comment-list route with the same id.
 */
package cmj.app_news.ui.report;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.constraint.Group;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cmj.app_news.R;
import cmj.app_news.adapter.FollowReportAdapter;
import cmj.app_news.ui.dialog.FontDialog;
import cmj.app_news.ui.news.common.CommonJS;
import cmj.app_news.ui.report.contract.ReportDetailsContract;
import cmj.app_news.ui.report.presenter.ReportDetailsPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.result.GetReportDetailsResult;
import cmj.baselibrary.dialog.WriteCommentDialog;
import cmj.baselibrary.util.AppUtils;
import cmj.baselibrary.util.TimeType;
import cmj.baselibrary.util.WebUtil;
import cmj.baselibrary.weight.AlignTextView;
import cmj.baselibrary.weight.TopHeadView;
import cmj.baselibrary.weight.web.NestedScrollWebView;
import cmj.baselibrary.weight.web.TWebChromeClient;
import cmj.baselibrary.weight.web.TWebViewClient;

import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

@RouteNode(path = "/reportdetails")
public class ReportDetailsActivity extends BaseActivity implements ReportDetailsContract.View {

    /**
     * Injected from the "reportid" intent extra; used as clueid for new comments and in the
     * comment-list link.
     */
    @Autowired
    String reportid;

    private Group mReplaceGroup;
    private TextView mCommentsNum, mSourceAndType, mTime;
    private AlignTextView mTitle;

    private RecyclerView mRecyclerView;
    private FollowReportAdapter mAdapter;

    private ReportDetailsContract.Presenter mPresenter;

    private LinearLayout webLayout;
    private NestedScrollWebView mWebView;

    private FontDialog mFontDialog;
    private WriteCommentDialog writeCommentDialog;


    @Override
    public void initData(Bundle savedInstanceState) {
        new ReportDetailsPresenter(this,reportid);
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_activity_report_details;
    }

    @Override
    public void initView() {

        TopHeadView mTopHeadView = findViewById(R.id.mTopHeadView);
        // The top bar's share button opens the font dialog here; the dialog is created once and
        // bound to mWebView, so it always adjusts the same web view.
        mTopHeadView.setTopShareListener(v -> {
            if (mFontDialog == null) {
                mFontDialog = new FontDialog(this, mWebView);
            }
            mFontDialog.show();
        });

        mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new FollowReportAdapter();
        // getHeadView also assigns mTitle, mTime, mSourceAndType, mWebView and mReplaceGroup, so
        // it must run before updateView.
        mAdapter.setHeaderView(getHeadView());
        mAdapter.bindToRecyclerView(mRecyclerView);

        findViewById(R.id.mCommentsViewLayout).setOnClickListener((v) ->
                UIRouter.getInstance().openUri(this, "sqrb://news/reportcommentlist?id=" + reportid, null));

        findViewById(R.id.mCommentsBtn).setOnClickListener((v) ->
                findViewById(R.id.mCommentsViewLayout).performClick());

        findViewById(R.id.mCommentsLayout).setOnClickListener((v) -> writeComment());
        // Assigned after the header but still inside initView, before any presenter callback reads
        // it.
        mCommentsNum = findViewById(R.id.mCommentsNum);
    }
    /**
     * The send listener is bound only on first use; later calls just show the same dialog again.
     */
    private void writeComment() {
        if (writeCommentDialog == null) {
            writeCommentDialog = new WriteCommentDialog();
            writeCommentDialog.setSendClickListener(mInputET -> {
                if (mInputET.getText().toString().isEmpty()) {
                    showToastTips("评论内容不能为空");
                    return;
                }
                // Text shorter than 5 characters is refused with a prompt; for example, "ok" is
                // rejected.
                if (mInputET.getText().length() < 5) {
                    showToastTips("再多说点什么吧");
                    return;
                }
                // Nothing is sent unless handleLogin returns true.
                if (AppUtils.handleLogin(this)) {
                    ReqAddComment mReqAddComment = new ReqAddComment();
                    mReqAddComment.userid = BaseApplication.getInstance().getUserId_2();
                    mReqAddComment.clueid = reportid;
                    mReqAddComment.comment = mInputET.getText().toString();
                    mPresenter.addComment(mReqAddComment);
                }
            });
        }
        writeCommentDialog.show(getFragmentManager(), getLocalClassName());
    }

    @SuppressLint({"SetTextI18n", "AddJavascriptInterface"})
    @Override
    public void updateView() {

        GetReportDetailsResult result = mPresenter.getReportDetailsData();
        mTitle.setText(result.getTitle());
        mTime.setText(TimeType.time(result.getAddtime()));
        mSourceAndType.setText(result.getCluesource() + "·" + result.getCluetype());

        // Loads the HTML-encoded body into the web view, followed by one image tag per image
        // address.
        mWebView.loadData(changeToHtml(result));


        // The count is shown only when it is positive; at zero the view keeps the visibility set
        // in its layout.
        if (result.getCommentnum() > 0) {
            mCommentsNum.setVisibility(View.VISIBLE);
            mCommentsNum.setText(String.valueOf(result.getCommentnum()));
        }

        // The follow-up section appears only when there is at least one follow-up report; a null
        // or empty list leaves it as laid out.
        if (result.getFollowreport() != null && result.getFollowreport().size() > 0) {
            mReplaceGroup.setVisibility(View.VISIBLE);
            mAdapter.setNewData(result.getFollowreport());
        }
    }

    @Override
    public void addCommentSuccess() {
        if (writeCommentDialog != null) {
            writeCommentDialog.dismiss();
        }
    }


    @Override
    public View getStatueLayout(int type) {
        return null;
    }


    /**
     * 将正文与逗号分隔的图片地址拼接为 HTML
     */
    private String changeToHtml(GetReportDetailsResult item) {
        // For example, imgs "a.jpg,b.jpg" appends two br-plus-img tags after the body, while a
        // null or empty imgs string appends none.
        StringBuilder b = new StringBuilder();
        if (item.getImgs() != null && item.getImgs().length() > 0) {
            if (item.getImgs().contains(",")) {
                for (String imageurl : item.getImgs().split(",")) {
                    b.append("<br><img src=\"");
                    // Each address is HTML-encoded, so a quote inside it is escaped instead of
                    // closing the src attribute.
                    b.append(TextUtils.htmlEncode(imageurl));
                    b.append("\"/>");
                }
            } else {
                b.append("<br><img src=\"");
                b.append(TextUtils.htmlEncode(item.getImgs()));
                b.append("\"/>");
            }
        }
        // The body is HTML-encoded, so any markup in it shows as literal text; String.valueOf
        // turns a null body into the text "null".
        return TextUtils.htmlEncode(String.valueOf(item.getBodys())) + b.toString();
    }


    @Override
    public void setPresenter(ReportDetailsContract.Presenter presenter) {
        mPresenter = presenter;
        mPresenter.bindPresenter();
    }

    public View getHeadView() {

        // Inflated against mRecyclerView without attaching it, because the adapter adds it as its
        // header view.
        View mHeadView = getLayoutInflater().inflate(R.layout.news_layout_report_details_header, mRecyclerView, false);

        mTitle = mHeadView.findViewById(R.id.mTitle);
        mTime = mHeadView.findViewById(R.id.mTime);
        mSourceAndType = mHeadView.findViewById(R.id.mSourceAndType);

        webLayout = mHeadView.findViewById(R.id.webLayout);
        // The web view is created only once; a later call reuses it and does not add it to the new
        // header's webLayout.
        if (mWebView == null) {
            mWebView = new NestedScrollWebView(ReportDetailsActivity.this);
            WebUtil.setWebView(mWebView, ReportDetailsActivity.this);
            mWebView.setWebViewClient(new TWebViewClient(ReportDetailsActivity.this, mWebView, true));
            mWebView.setWebChromeClient(new TWebChromeClient(ReportDetailsActivity.this));
            // Exposes CommonJS to page scripts under the name "onClick".
            mWebView.addJavascriptInterface(new CommonJS(ReportDetailsActivity.this), "onClick");
            webLayout.removeAllViews();
            webLayout.addView(mWebView);
            mWebView.getSettings().setDefaultFontSize(14);
            // Maps the saved font size to a zoom percentage relative to the default of 14: 14
            // gives 100, 16 gives 114, 18 gives 129, and any other size gives 143. For 16, 16/14
            // is about 1.14, hence 114.
            int fontSize = BaseApplication.getInstance().getNewsFontSize();
            int textZoom = 100;
            if (fontSize == 14) {
                textZoom = 100;
            } else if (fontSize == 16) {
                textZoom = 114;
            } else if (fontSize == 18) {
                textZoom = 129;
            } else {
                textZoom = 143;
            }
            mWebView.getSettings().setTextZoom(textZoom);
        }
        mReplaceGroup = mHeadView.findViewById(R.id.mReplaceGroup);
        return mHeadView;

    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Blanks the page and history, detaches the view from its parent, then destroys it and
            // clears the field, so nothing later touches the destroyed view.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

}
