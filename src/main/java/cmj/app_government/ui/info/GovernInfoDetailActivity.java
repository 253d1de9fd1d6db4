/*
 * Shows one government information article by its id: the body HTML goes into a WebView, and the
 * title, source, time, comment count and publishing institution go into the header. The id comes
 * from the router extra "infoid", or else from the GOVERN_INFO_DETAIL extra. initView looks up the
 * views and wires the buttons. initData then creates the presenter, which is stored through
 * setPresenter. When data arrives, updateNewsDetailsView reads the presenter's cached result. The
 * share button, the font dialog and the comment dialog depend on that same cached result, or on
 * the WebView built in setWebView.
 */
package cmj.app_government.ui.info;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatImageButton;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cmj.app_government.R;
import cmj.app_government.common.CommonJS;
import cmj.app_government.mvp.contract.GovernInfoDetailContract;
import cmj.app_government.mvp.presenter.GovernInfoDetailPresenter;
import cmj.app_government.ui.dialog.FontDialog;
import cmj.app_government.ui.dialog.WriteCommentDialog;
import cmj.app_government.ui.ins.InstitutionDetailsActivity;
import cmj.app_government.weight.GovernToast;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.ShareData;
import cmj.baselibrary.data.request.ReqGovernAddComent;
import cmj.baselibrary.data.result.GetGovernInfoDetailResult;
import cmj.baselibrary.dialog.ShareDialog;
import cmj.baselibrary.util.AppUtils;
import cmj.baselibrary.util.TimeType;
import cmj.baselibrary.util.WebUtil;
import cmj.baselibrary.weight.web.TWebChromeClient;
import cmj.baselibrary.weight.web.TWebView;
import cmj.baselibrary.weight.web.TWebViewClient;

import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

@RouteNode(path = "/goverment_info_dal")
public class GovernInfoDetailActivity extends BaseActivity implements GovernInfoDetailContract.View {

    /**
     * Set by the router's injector from the "infoid" extra. A value of 0 means no id was injected,
     * and initData then falls back to the GOVERN_INFO_DETAIL extra.
     */
    @Autowired
    int infoid = 0;

    public static final String GOVERN_INFO_DETAIL = "GOVERN_INFO_DETAIL";
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    private TWebView mWebView;
    private TextView mNewsTitleTV;
    private AppBarLayout appbar;
    private AppCompatImageButton mBackIB;
    private AppCompatImageButton mFontSizeIB;
    private AppCompatCheckBox mCollectBtn;
    private AppCompatImageButton mCommentsViewLayout;
    private TextView mCommentsNum;
    private TextView mSourceAndTime;
    private LinearLayout webLayout;
    private GovernInfoDetailContract.Presenter presenter;
    private ImageView mReadDailyAnim;
    private AppCompatImageButton mShareBtn;
    private FontDialog mFontDialog;
    private ShareDialog shareDialog;
    private WriteCommentDialog writeCommentDialog;
    private RelativeLayout clickInsLayout;
    private TextView institutionName;
    private ImageView institutionOrder;

    @Override
    public void initData(Bundle savedInstanceState) {
        // If neither extra is present, infoid becomes -1. That id is still passed to the presenter
        // and used for comments.
        if (infoid == 0)
            infoid = getIntent().getIntExtra(GOVERN_INFO_DETAIL, -1);
        // The presenter object is not kept here. The field is filled only when setPresenter is
        // called with it.
        new GovernInfoDetailPresenter(this, infoid);


        // mCommentsViewLayout is assigned in initView, so this line relies on initView having run
        // before initData.
        mCommentsViewLayout.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt(InfoCommentListActivity.INFO_COMMENT_LIST, infoid);
            Intent intent = new Intent(this, InfoCommentListActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.govern_activity_info_details;
    }

    @Override
    public void initView() {
        mCollapsingToolbarLayout = findViewById(R.id.govern_mCollapsingToolbarLayout);
        mNewsTitleTV = findViewById(R.id.govern_mNewsTitleTV);
        appbar = findViewById(R.id.govern_appbar);
        // The title is shown only when the bar is fully expanded (offset 0) and hidden while the
        // bar is partly collapsed. When the offset reaches the full scroll range, visibility is
        // left as it was.
        appbar.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            if (verticalOffset == 0) {
                mNewsTitleTV.setVisibility(View.VISIBLE);
            } else {
                if (Math.abs(verticalOffset) < appBarLayout.getTotalScrollRange()) {
                    mNewsTitleTV.setVisibility(View.INVISIBLE);
                }
            }
        });
        mBackIB = findViewById(R.id.govern_mBackIB);
        mFontSizeIB = findViewById(R.id.govern_mFontSizeIB);
        mCollectBtn = findViewById(R.id.govern_mCollectBtn);
        mShareBtn = findViewById(R.id.govern_mShareBtn);
        mCommentsViewLayout = findViewById(R.id.govern_mCommentsBtn);
        mCommentsNum = findViewById(R.id.govern_mCommentsNum);
        mSourceAndTime = findViewById(R.id.govern_mSourceAndTime);
        webLayout = findViewById(R.id.govern_webLayout);
        clickInsLayout = findViewById(R.id.govern_rl_institution);
        institutionName = findViewById(R.id.govern_ins_name);
        institutionOrder = findViewById(R.id.govern_ins_order);


        // Must run before the font dialog and the page load, because both use mWebView.
        setWebView();

        // The collect button only checks login; nothing else happens on click.
        mCollectBtn.setOnClickListener(v -> AppUtils.handleLogin(this));

        mBackIB.setOnClickListener(v -> finish());

        mFontSizeIB.setOnClickListener(v -> {
            // The dialog is created once and bound to this WebView, and later clicks reuse it.
            if (mFontDialog == null) {
                mFontDialog = new FontDialog(this, mWebView);
            }
            mFontDialog.show();
        });

        findViewById(R.id.govern_mCommentsLayout).setOnClickListener(v -> {
            writeComment();
        });

        mShareBtn.setOnClickListener(view1 -> {
            GetGovernInfoDetailResult result = presenter.getNewsDetailsData();
            // Sharing is refused until the detail data has loaded.
            if (result == null) {
                showToastTips("分享失败", false);
                return;
            }
            // The share data is built once, from the result current at the first share, and later
            // shares reuse that dialog.
            if (shareDialog == null) {
                ShareData data = new ShareData(result.getTitle(), result.getTitle(), result.getIcon(), result.getShareurl());
                shareDialog = ShareDialog.newsIntent(data);
            }
            shareDialog.show(getFragmentManager(), getLocalClassName());
        });
    }

    @SuppressLint("AddJavascriptInterface")
    private void setWebView() {
        mWebView = new TWebView(this);
        WebUtil.setWebView(mWebView, this);
        mWebView.setWebViewClient(new TWebViewClient(this, mWebView, true));
        mWebView.setWebChromeClient(new TWebChromeClient(this));
        // Exposes CommonJS to page scripts under the JavaScript name "onClick".
        mWebView.addJavascriptInterface(new CommonJS(this), "onClick");
        webLayout.removeAllViews();
        webLayout.addView(mWebView);
        mWebView.getSettings().setDefaultFontSize(14);
        int newsFontSize = BaseApplication.getInstance().getNewsFontSize();
        // Zoom percentages follow size/14×100, rounded. For example, 16 gives 16/14 ≈ 1.143, so
        // 114. Size 14 gives 100, 18 gives 129, and any other size gives 143.
        mWebView.getSettings().setTextZoom((newsFontSize == 14 ? 100 : newsFontSize == 16 ? 114 : newsFontSize == 18 ? 129 : 143));
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void updateNewsDetailsView() {
        // Assumes the presenter already holds loaded data. result is not null-checked here.
        GetGovernInfoDetailResult result = presenter.getNewsDetailsData();
        mCollapsingToolbarLayout.setTitle(result.getTitle());
        mNewsTitleTV.setText(result.getTitle());

        String intoIns = "进入" + result.getName();
        SpannableString ss = new SpannableString(intoIns);
        // The colour starts at index 2, after the two-character prefix "进入", so only the
        // institution name is blue. A name of 4 characters gives a 6-character string with the
        // span from 2 to 6.
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorBlue)), 2, intoIns.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        institutionName.setText(ss);

        // An isorder of 1 shows the followed icon; any other value shows the follow icon.
        if (result.getIsorder() == 1){
            institutionOrder.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.zw_yiguanzhu));
        }else {
            institutionOrder.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.zw_guanzhu05));
        }

        // The listener captures this result, so each update replaces it with the latest agency id.
        clickInsLayout.setOnClickListener(v->{
            Bundle bundle = new Bundle();
            bundle.putInt("INS_DETAIL_ID", result.getAgencyid());
            Intent intent = new Intent(getContext(), InstitutionDetailsActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        });

        mSourceAndTime.setText(result.getName() + " " + TimeType.getDate(result.getCreatetime(), "yyyy-MM-dd HH:mm"));

        // Strips every trailing empty paragraph, one at a time. For example,
        // "X<p><br></p><p><br></p>" becomes "X". The body stored in the presenter's result is
        // changed in place.
        while (result.getBodys().endsWith("<p><br></p>")) {
            result.setBodys(result.getBodys().substring(0, result.getBodys().length() - "<p><br></p>".length()));
        }
        mWebView.loadData(result.getBodys());
        // The count badge is only ever made visible here. A later update with zero comments leaves
        // the old badge showing.
        if (result.getCommentnum() > 0) {
            mCommentsNum.setVisibility(View.VISIBLE);
            mCommentsNum.setText(String.valueOf(result.getCommentnum()));
        }
    }

    @Override
    public void getEmptyData() {

    }

    @Override
    public void addCommentSuccess() {
        // The comment count on screen is not refreshed after a successful comment.
        GovernToast.showToast(getContext(), "评论成功");
        if (writeCommentDialog != null)
            writeCommentDialog.dismiss();

    }


    @Override
    public void setPresenter(GovernInfoDetailContract.Presenter presenter) {
        // Binding starts the presenter's work, which later calls back into updateNewsDetailsView.
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    private void writeComment() {
        // The dialog and its send listener are created once and reused for each later comment.
        if (writeCommentDialog == null) {
            writeCommentDialog = new WriteCommentDialog();

            writeCommentDialog.setSendClickListener(text -> {
                // Empty text and text shorter than 5 characters are rejected with a toast. Only
                // after that is login checked, and the request is sent only when handleLogin
                // returns true.
                if (text.getText().toString().isEmpty()) {
                    showToastTips("评论内容不能为空");
                } else {
                    if (text.getText().length() < 5) {
                        showToastTips("再多说点什么吧");
                        return;
                    }
                    if (AppUtils.handleLogin(this)) {
                        ReqGovernAddComent addComent = new ReqGovernAddComent();
                        // The comment is tied to this screen's infoid, which may be -1 when no id
                        // was supplied.
                        addComent.setUserid(BaseApplication.getInstance().getUserId_2());
                        addComent.setInfoid(infoid);
                        addComent.setComment(text.getText().toString());
                        presenter.addComment(addComent);
                    }
                }
            });
        }
        writeCommentDialog.show(getSupportFragmentManager(), getLocalClassName());
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Blanking the page and clearing history first stops the content. The view is then
            // removed from its parent before destroy, because a WebView still attached to a layout
            // should not be destroyed.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public View getStatueLayout(int id) {
        // No status layout is provided for this screen.
        return null;
    }

}
