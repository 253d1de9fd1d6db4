/*
 * Screen that shows one news article, built on a RecyclerView whose header holds the article
 * WebView, credits, like button and ad flipper, whose list rows are related news, and whose footer
 * holds the paged hot comments. The presenter owns all the data: it calls back
 * updateNewsDetailsView, updateHotCommentAdapter, updateAdView and the others, and each of them
 * reads the state it needs from the presenter. The article WebView reports onPageFinished back
 * here. That callback fills in the related news, clears the loading view and restores a saved
 * scroll offset once. When the user leaves with onBackPressed, the current offset is saved or
 * deleted in NewsPositionDB under newsid. Text-to-speech playback state is shared through
 * isReading between the read button, the XunFeiUtil listener and the gold dialog.
 */
package cmj.app_news.ui.news;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterViewFlipper;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cmj.app_news.R;
import cmj.app_news.adapter.CommentAdapter;
import cmj.app_news.adapter.NewsAdListAdapter;
import cmj.app_news.adapter.NewsListAdapter;
import cmj.app_news.serviceimpl.StatisticsIml;
import cmj.app_news.ui.dialog.FontDialog;
import cmj.app_news.ui.news.common.CommonJS;
import cmj.app_news.ui.news.contract.NewsDetailsActivityContract;
import cmj.app_news.ui.news.presenter.NewsDetailsActivityPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.constant.BaseConstant;
import cmj.baselibrary.data.NewsReadPosition;
import cmj.baselibrary.data.ShareData;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqComment;
import cmj.baselibrary.data.result.GetAdListResult;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.data.result.GetNewsDetailsResult;
import cmj.baselibrary.dialog.AddGoldDialog;
import cmj.baselibrary.dialog.ShareDialog;
import cmj.baselibrary.dialog.WriteCommentDialog;
import cmj.baselibrary.gowhere.ChoiceSkip;
import cmj.baselibrary.util.AppUtils;
import cmj.baselibrary.util.BarUtil;
import cmj.baselibrary.util.NewsPositionDB;
import cmj.baselibrary.util.SPUtils;
import cmj.baselibrary.util.ShareUtil;
import cmj.baselibrary.util.TimeType;
import cmj.baselibrary.util.WebUtil;
import cmj.baselibrary.util.XunFeiUtil;
import cmj.baselibrary.weight.web.AppWebJavaScript;
import cmj.baselibrary.weight.web.GetHtmlData;
import cmj.baselibrary.weight.web.OnPageStateListener;
import cmj.baselibrary.weight.web.TWebChromeClient;
import cmj.baselibrary.weight.web.TWebView;
import cmj.baselibrary.weight.web.TWebViewClient;

import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 新闻详情页
 */
@RouteNode(path = "/NewsDetailsVC", desc = "新闻详情页")
public class NewsDeatailsActivity extends BaseActivity implements NewsDetailsActivityContract.View, OnPageStateListener {

    /**
     * Assigned only through setPresenter; every update method and click handler reads article,
     * comment and ad data from it.
     */
    private NewsDetailsActivityContract.Presenter mPresenter;

    private NewsListAdapter mAdapter;

    private GifImageView mSupportNews;

    private TextView mSupportNum;
    private TextView mSourceAndTime;
    private TextView mOriginal;
    private LinearLayout webLayout;
    private FrameLayout mCommentsViewLayout;
    private TextView mCommentsNum;
    private TextView mCommentsLayout;
    private AppCompatCheckBox mCollectBtn;
    private CommentAdapter mCommentAdapter;
    private NewsAdListAdapter mAdAdapter;

    private ShareDialog shareDialog;
    private AddGoldDialog mAddGoldDialog;
    private WriteCommentDialog writeCommentDialog;

    private AppCompatImageButton mBackIB, mFontSizeIB, mShareBtn;
    private TextView mNewsTitleTV;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;

    XunFeiUtil xunFeiUtil;
    private FontDialog mFontDialog;

    /**
     * Shared flag: toggled by readDaily, overwritten by the speech listener callbacks, and checked
     * by showAddGoldDialog to suppress dialogs during playback.
     */
    private boolean isReading = false;//文字转语音正在转换
    /**
     * Page number of the last requested comment page. It starts at 1, so updateHotCommentAdapter
     * replaces the list only for the first page and appends for later ones.
     */
    private int commentIndex = 1;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The presenter is built with this view and the intent-derived newsid and isCloud, which
        // must already be injected. The reference is not kept here; mPresenter is set only when
        // setPresenter is called.
        new NewsDetailsActivityPresenter(this, newsid, isCloud);
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_activity_news_details;
    }

    private RecyclerView mRecyclerView;

    @Override
    public void initView() {
        // Looks up all fixed toolbar and bottom-bar views, then wires the list and the click
        // handlers. The header and footer are created here, so the fields they assign (mWebView,
        // mCommentAdapter and the rest) exist only after this method runs.
        BarUtil.subtractMarginBottomHeight(findViewById(R.id.mParentView));
        mCollapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.mCollapsingToolbarLayout);
        mNewsTitleTV = (TextView) findViewById(R.id.mNewsTitleTV);
        // Hidden until onPageFinished, so the title appears only after the article has rendered.
        mNewsTitleTV.setVisibility(View.GONE);
        mBackIB = (AppCompatImageButton) findViewById(R.id.mBackIB);
        mFontSizeIB = (AppCompatImageButton) findViewById(R.id.mFontSizeIB);
        mCollectBtn = (AppCompatCheckBox) findViewById(R.id.mCollectBtn);
        mShareBtn = (AppCompatImageButton) findViewById(R.id.mShareBtn);

        mCommentsViewLayout = (FrameLayout) findViewById(R.id.mCommentsViewLayout);
        mCommentsNum = (TextView) findViewById(R.id.mCommentsNum);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no items; related news is supplied later by onPageFinished.
        mAdapter = new NewsListAdapter(null, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.addHeaderView(getHeaderView());
        // The footer is inserted at index 0, and the comment list inside it is a separate nested
        // RecyclerView.
        mAdapter.addFooterView(getFooterView(), 0);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ChoiceSkip.newsListSkip(this, mAdapter.getItem(position));
        });
        // Opens the comment list route with this newsid, album id 0 and the current comment count,
        // read from the presenter's data at click time.
        mCommentsViewLayout.setOnClickListener(v -> UIRouter.getInstance().openUri(this, "sqrb://news/commentlist?newsid=" + newsid + "&albumid=0&comnum=" + mPresenter.getNewsDetailsData().getCommentnum(), null));
        // The bottom comment button just replays a click on the comment area, so both entry points
        // share one route.
        findViewById(R.id.mCommentsBtn).setOnClickListener(v -> mCommentsViewLayout.performClick());
        mCollectBtn.setOnClickListener(v -> {
            // requestCollect is only sent when handleLogin returns true.
            if (AppUtils.handleLogin(this)) {
                mPresenter.requestCollect();
            }
        });
        mShareBtn.setOnClickListener(v -> {
            GetNewsDetailsResult mData = mPresenter.getNewsDetailsData();
            if (mData == null) {
                showToastTips("分享失败", false);
                return;
            }
            // The dialog is built once from the first loaded data and reused on later clicks, so
            // its share content does not change afterward.
            if (shareDialog == null) {
                shareDialog = ShareDialog.newsIntent(
                        new ShareData(mData.getTitle(),
                                mData.getNotes(),
                                mData.getBreviaryimges(),
                                mData.getShareurl()));
                shareDialog.setShareAddGoldParams(ShareUtil.SHARE_CONNECT_TYPE.NEWS, newsid);
            }
            shareDialog.show(getFragmentManager(), getLocalClassName());
            // The share statistic is recorded each time the dialog is shown, not when a share
            // completes.
            StatisticsIml.setArticleShare(mData.getCatename(), mData.getNewsid());
        });
        mBackIB.setOnClickListener(v -> {
            // onBackPressed runs first and saves the read position. The speech engine is told
            // about the exit afterwards.
            onBackPressed();
            if (xunFeiUtil != null) {
                xunFeiUtil.onBack();
            }
        });
        mFontSizeIB.setOnClickListener(v -> {
            // FontDialog is tied to the main article WebView only; the external-link view is not
            // passed to it.
            if (mFontDialog == null) {
                mFontDialog = new FontDialog(this, mWebView);
            }
            mFontDialog.show();
        });
        mCommentsLayout = (TextView) findViewById(R.id.mCommentsLayout);
        mCommentsLayout.setOnClickListener(v -> writeComment());
        // Loading placeholder that stays until onPageFinished calls cleanEmptyView.
        mAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.news_layout_newsdetalis_loading_sty, mRecyclerView, false));
    }

    private AnimationDrawable readAnim;
    private ImageView mReadDailyAnim;

    /**
     * Toggles speech playback of the article body. The first start lazily creates the animation
     * and the XunFeiUtil engine; later calls only pause or resume it through controlSpeech.
     */
    private void readDaily() {
        // Nothing can be read before the presenter has article data, so this shows a toast and
        // returns.
        if (mPresenter.getNewsDetailsData() == null) {
            showToastTips("新闻内容走失啦");
            return;
        }

        if (isReading) {
            if (readAnim != null) {
                readAnim.stop();
            }
            isReading = false;
            xunFeiUtil.controlSpeech(false);
        } else {
            if (readAnim == null) {
                // The animation drawable is loaded once and attached to the header icon, then only
                // started and stopped.
                readAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.news_bobao);
                mReadDailyAnim.setImageDrawable(readAnim);
            }
            readAnim.start();
            isReading = true;
            if (xunFeiUtil == null) {
                // The engine is created once with the article HTML converted to plain text and the
                // voice stored under "voicekey", falling back to the default given here.
                xunFeiUtil = new XunFeiUtil(this, GetHtmlData.HtmlToText(mPresenter.getNewsDetailsData().getBodys()), SPUtils.getInstance().getString("voicekey", "xiaoyan"));
                xunFeiUtil.setVoicePlayListener(type -> {
                    // Engine status codes: -1, 0 and 3 stop the animation and clear isReading (0
                    // and 3 also show a pause or finish toast), while 1 and 2 restart it and set
                    // isReading.
                    switch (type) {
                        case -1:
                            readAnim.stop();
                            isReading = false;
                            break;
                        case 0:
                            readAnim.stop();
                            isReading = false;
                            showToastTips("暂停播放");
                            break;
                        case 1:
                            readAnim.start();
                            isReading = true;
                            showToastTips("开始播放");
                            break;
                        case 2:
                            readAnim.start();
                            isReading = true;
                            showToastTips("开始播放");
                            break;
                        case 3:
                            readAnim.stop();
                            isReading = false;
                            showToastTips("播放完成");
                            break;
                    }
                });
            }
            xunFeiUtil.controlSpeech(true);
        }
    }

    /**
     * Creates the comment dialog once and reuses it. The send listener checks the text in order:
     * empty, then shorter than 5 characters, then login. Only then does it build the request and
     * pass it to the presenter.
     */
    private void writeComment() {
        if (writeCommentDialog == null) {
            writeCommentDialog = new WriteCommentDialog();
            writeCommentDialog.setSendClickListener(view -> {
                if (view.getText().toString().isEmpty()) {
                    showToastTips("评论内容不能为空");
                    return;
                }
                // For example, a 4-character comment stops here with a toast, while a 5-character
                // one goes on to the login check.
                if (view.getText().length() < 5) {
                    showToastTips("再多说点什么吧");
                    return;
                }
                if (AppUtils.handleLogin(this)) {
                    ReqAddComment params = new ReqAddComment();
                    // The author id comes from the application's current user, and the text is
                    // taken again from the view at send time.
                    params.userid = BaseApplication.getInstance().getUserId_2();
                    params.newsid = newsid;
                    params.comment = view.getText().toString();
                    mPresenter.addComment(params);
                }
            });
        }
        writeCommentDialog.show(getFragmentManager(), getLocalClassName());
    }

    @Override
    public void setPresenter(NewsDetailsActivityContract.Presenter mPresenter) {
        this.mPresenter = mPresenter;
        // bindPresenter is called as soon as the presenter is attached, so it runs before any
        // presenter-driven view update.
        this.mPresenter.bindPresenter();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void updateNewsDetailsView() {
        // Fills the header from the loaded article. It assumes the presenter already holds data,
        // because mData is used without a null check.
        GetNewsDetailsResult mData = mPresenter.getNewsDetailsData();
        mCollapsingToolbarLayout.setTitle(mData.getTitle());
        mNewsTitleTV.setText(mData.getTitle());
        //文章原创
        if (mData.getIscopyright() == 1) {
            mOriginal.setVisibility(View.VISIBLE);
            mOriginal.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//设置下划线
        }
        //时间
        mSourceAndTime.setText(mData.getCopyright() + " " + TimeType.getDate(mData.getReleasetime(), "yyyy-MM-dd HH:mm"));

        // Trailing empty paragraphs are stripped repeatedly. For example, a body ending in
        // "<p>a</p><p><br></p><p><br></p>" is cut twice to "<p>a</p>". The trimmed body is written
        // back into the shared result object.
        String spaceStrParam = "<p><br></p>";
        while (mData.getBodys().endsWith(spaceStrParam)) {
            mData.setBodys(mData.getBodys()
                    .substring(0, mData.getBodys().length() - spaceStrParam.length()));
        }

        // The credits block from getEditorStyleString is appended after the body, so it renders at
        // the end of the article text.
        mWebView.loadData(
                //正文
                mData.getBodys()
                        //获取html编辑器样式
                        + getEditorStyleString(mData)
        );
        /*****以下是外链文章的处理******/
        if (mData.getUrl() != null && mData.getUrl().length() > 10) {
            // Only a url longer than 10 characters triggers the second WebView. It is created
            // once, added under the article view in webLayout, and reloaded with the url on later
            // updates.
            if (mOtherWebView == null) {
                mOtherWebView = new TWebView(this);
                WebUtil.setWebView(mOtherWebView, this);
                mOtherWebView.setWebViewClient(new TWebViewClient(this, mOtherWebView, true));
                // This chrome client is stored in mWebChromeClient, so file-chooser results in
                // onActivityResult are delivered to this external view only. The main view's
                // chrome client is not stored.
                mOtherWebView.setWebChromeClient(mWebChromeClient = new TWebChromeClient(this));
                mOtherWebView.addJavascriptInterface(new CommonJS(this), "onClick");
                mOtherWebView.addJavascriptInterface(new AppWebJavaScript(this, mOtherWebView), "jsInterfaceGo");
                mOtherWebView.addJavascriptInterface(new AppWebJavaScript(this, mOtherWebView), "jsInterfaceName");
                mOtherWebView.removeAllViews();
                webLayout.addView(mOtherWebView);
            }
            mOtherWebView.loadUrl(mData.getUrl());
        }

        //支持
        if (mData.getSupportnum() > 0) {
            // For zero likes the count stays hidden. The filled icon is set only when this user
            // has already liked the article (issupport 1).
            mSupportNum.setVisibility(View.VISIBLE);
            mSupportNum.setText("收到" + mData.getSupportnum() + "次赞");
            if (mData.getIssupport() == 1) {
                mSupportNews.setImageResource(R.drawable.news_sup);
            }
        }
        //评论
        if (mData.getSetcomment() == 1) {
            // Comments are allowed only for setcomment 1; the count badge appears only when it is
            // above zero.
            mCommentsLayout.setEnabled(true);
            if (mData.getCommentnum() > 0) {
                mCommentsNum.setVisibility(View.VISIBLE);
                mCommentsNum.setText(String.valueOf(mData.getCommentnum()));
            }
            mCommentsViewLayout.setVisibility(View.VISIBLE);
        } else {
            // Otherwise the entry bar is relabelled with a ban icon; its click listener stays in
            // place.
            mCommentsLayout.setText("当前文章暂不支持评论");
            mCommentsLayout.setCompoundDrawablesWithIntrinsicBounds(R.drawable.comment_ban, 0, 0, 0);
            mCommentsLayout.setCompoundDrawablePadding(4);
        }
        //收藏
        if (mData.getIscollection() == 1) {
            // The checkbox is set in both branches, so a re-delivered result always overwrites the
            // previous state.
            mCollectBtn.setChecked(true);
        } else {
            mCollectBtn.setChecked(false);
        }
        // Counts a browse every time the details view is refreshed.
        StatisticsIml.setArticleBrowse(mData.getCatename(), mData.getNewsid());
    }

    @Override
    public void updateHotCommentAdapter() {
        // Handles one page of hot comments. A page of fewer than 10 items, or an empty or null
        // page, ends paging. A full page of 10 keeps load-more enabled, so the next scroll
        // requests page commentIndex+1.
        List<GetCommentListResult> commentList = mPresenter.getCommentList();
        if (commentList != null && commentList.size() > 0) {
            if (commentIndex == 1) {
                mCommentAdapter.setNewData(commentList);
                // The comment section heading is shown only once the first page actually has
                // comments.
                mCommentNewsTip.setVisibility(View.VISIBLE);
            } else {
                mCommentAdapter.addData(commentList);
            }
            if (commentList.size() < 10) {
                mCommentAdapter.loadMoreEnd();
            } else {
                mCommentAdapter.loadMoreComplete();
            }
        } else {
            mCommentAdapter.loadMoreEnd();
        }
    }

    @Override
    public void addCommentSuccess(String msg) {
        // The dialog exists only if writeComment ran. It is closed whether or not a gold reward
        // follows.
        if (writeCommentDialog != null) {
            writeCommentDialog.dismiss();
        }
        // The reward dialog appears only when the server message contains the gold keyword. The
        // same instance is reused with its message updated.
        if (msg != null && msg.contains("金币")) {
            if (mAddGoldDialog == null) {
                mAddGoldDialog = AddGoldDialog.newsIntent(msg);
            } else {
                mAddGoldDialog.setMsg(msg);
            }
            mAddGoldDialog.show(getFragmentManager(), getLocalClassName());
        }
        StatisticsIml.setArticleComment(mPresenter.getNewsDetailsData().getCatename(), mPresenter.getNewsDetailsData().getNewsid());
    }

    @Override
    public void updateCollect(boolean isCollect) {
        // Sets the checkbox to the state returned by the presenter.
        mCollectBtn.setChecked(isCollect);
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void updateSupportView() {
        // Shows the stored count plus one, or 1 when no data is loaded. For example, a stored
        // supportnum of 7 displays 8 without refetching.
        mSupportNum.setVisibility(View.VISIBLE);
        mSupportNum.setText("收到" + (mPresenter.getNewsDetailsData() == null ? 1 : (mPresenter.getNewsDetailsData().getSupportnum() + 1)) + "次赞");
        mSupportNews.setImageResource(R.drawable.news_support_gif);
        // The resource set just above is a GIF, so the cast yields a GifDrawable, which is limited
        // to a single loop.
        GifDrawable gifDrawable = (GifDrawable) mSupportNews.getDrawable();
        gifDrawable.setLoopCount(1);
        gifDrawable.start();
        StatisticsIml.setArticleLike(mPresenter.getNewsDetailsData().getCatename(), mPresenter.getNewsDetailsData().getNewsid());
    }

    @Override
    public void updateAdView() {
        // The flipper becomes visible only for a non-empty list; an empty result leaves it in its
        // current state.
        List<GetAdListResult> adList = mPresenter.getAdList();
        if (adList != null && adList.size() > 0) {
            mAdViewFlipper.setVisibility(View.VISIBLE);
            mAdAdapter.setNewData(adList);
        }
    }

    @Override
    public void showAddGoldDialog(String msg) {
        // Skipped entirely while speech is playing, so any reward message that arrives during
        // playback is dropped rather than queued.
        if (isReading){//正在文字转语音中，不要展示任何对话框
            return;
        }
        if (msg != null && msg.contains("金币")) {
            if (mAddGoldDialog == null) {
                mAddGoldDialog = AddGoldDialog.newsIntent(msg);
            } else {
                mAddGoldDialog.setMsg(msg);
            }
            mAddGoldDialog.show(getFragmentManager(), getLocalClassName());
        }
    }

    @SuppressLint("AddJavascriptInterface")
    private View getHeaderView() {
        // Builds the header and assigns many fields used elsewhere (webLayout, mSupportNews,
        // mAdViewFlipper, mWebView, mAdAdapter), so update callbacks depend on initView having
        // run.
        View view = getLayoutInflater().inflate(R.layout.news_layout_newsdetalis_header, (ViewGroup) mRecyclerView.getParent(), false);
        mReadDailyAnim = (ImageView) view.findViewById(R.id.mReadDailyAnim);
        view.findViewById(R.id.mReadDaily).setOnClickListener(v -> readDaily());
        mOriginal = (TextView) view.findViewById(R.id.mOriginal);
        mSourceAndTime = (TextView) view.findViewById(R.id.mSourceAndTime);
        this.webLayout = (LinearLayout) view.findViewById(R.id.webLayout);

        mSupportNews = (GifImageView) view.findViewById(R.id.mSupportNews);
        mSupportNum = (TextView) view.findViewById(R.id.mSupportNum);
        mAboutNewsTip = view.findViewById(R.id.mAboutNewsTip);
        mAdViewFlipper = (AdapterViewFlipper) view.findViewById(R.id.mAdViewFlipper);

        // The article WebView is created in code. Passing this as the last TWebViewClient argument
        // routes page events to onPageStarted and onPageFinished.
        mWebView = new TWebView(this);
        WebUtil.setWebView(mWebView, this);
        mWebView.setWebViewClient(new TWebViewClient(this, mWebView, true, this));
        mWebView.setWebChromeClient(new TWebChromeClient(this));
        mWebView.addJavascriptInterface(new CommonJS(this), "onClick");
        webLayout.removeAllViews();
        webLayout.addView(mWebView);
        mWebView.getSettings().setDefaultFontSize(14);
        int size = BaseApplication.getInstance().getNewsFontSize();
        // Converts the saved font size into a zoom against the base size of 14. 14 gives 100, 16
        // gives 114 (16/14≈1.14), 18 gives 129, and any other value gives 143 (20/14≈1.43).
        mWebView.getSettings().setTextZoom(size == 14 ? 100 : size == 16 ? 114 : size == 18 ? 129 : 143);

        mSupportNews.setOnClickListener(v -> {
            // A like is sent only after data has loaded and only if it is not yet liked. The
            // button is disabled first so repeated taps can't send duplicate requests while one is
            // pending.
            if (mPresenter.getNewsDetailsData() != null && mPresenter.getNewsDetailsData().getIssupport() != 1) {
                mSupportNews.setEnabled(false);
                mPresenter.supportNews();
            }
        });

        mOriginal.setOnClickListener(v -> {
            UIRouter.getInstance().openUri(this, "sqrb://app/agreement?type=8", null);
        });

        mAdAdapter = new NewsAdListAdapter(this);
        mAdViewFlipper.setAdapter(mAdAdapter);
        // Ad clicks are routed through ChoiceSkip with the tapped ad item.
        mAdAdapter.setOnItemClickListener(data -> ChoiceSkip.adListSkip(this, data));

        return view;
    }

    private View mAboutNewsTip;

    private AdapterViewFlipper mAdViewFlipper;
    private RecyclerView mCommentRecyclerView;
    private View mCommentNewsTip;

    private View getFooterView() {
        // Builds the footer's nested comment list. Load-more pre-increments commentIndex, so the
        // first scroll-triggered request asks for page 2.
        View view = getLayoutInflater().inflate(R.layout.news_layout_newsdetalis_footer, (ViewGroup) mRecyclerView.getParent(), false);
        mCommentNewsTip = view.findViewById(R.id.mCommentNewsTip);
        mCommentRecyclerView = (RecyclerView) view.findViewById(R.id.mFooterRecyclerView);
        mCommentRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mCommentAdapter = new CommentAdapter();
        mCommentRecyclerView.setAdapter(mCommentAdapter);
        mCommentAdapter.setOnLoadMoreListener(() -> mPresenter.requestCommentData(++commentIndex), mCommentRecyclerView);
        mCommentAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            // Liking a comment updates the row at once: one call flags it as supported, the int
            // overload raises its count by one, and the row is redrawn.
            if (view1.getId() == R.id.mSupportNum && !mCommentAdapter.getItem(position).isSupport()) {
                mPresenter.addCommentSupport(new ReqComment(mCommentAdapter.getItem(position).getCommentid(), BaseApplication.getInstance().getUserId_2()));
                mCommentAdapter.getItem(position).setSupport(true);
                mCommentAdapter.getItem(position).setSupport(mCommentAdapter.getItem(position).getSupport() + 1);
                mCommentAdapter.notifyItemChanged(position);
            } else {
                showToastTips("您已经点过赞了", true);
            }
        });
        return view;
    }

    /**
     * 编辑器样式
     */
    private String getEditorStyleString(GetNewsDetailsResult mData) {
        // Produces a grey 15px block with one line for each non-empty credit, in the order author,
        // planner, editor. For example, only an author "X" gives "<div ...><br>来源：X</div>". With
        // no credits an empty div is still returned.
        StringBuilder strHtml = new StringBuilder();
        strHtml.append("<div style=\"color: #999999;font-size:15px;\">");
        if (mData.getAuthor() != null && mData.getAuthor().length() > 0) {
            strHtml.append("<br>来源：" + mData.getAuthor());
        }
        if (mData.getPlaner() != null && mData.getPlaner().length() > 0) {
            strHtml.append("<br>统筹：" + mData.getPlaner());
        }
        if (mData.getEditor() != null && mData.getEditor().length() > 0) {
            strHtml.append("<br>编辑：" + mData.getEditor());
        }
        strHtml.append("</div>");
        return strHtml.toString();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Speech and the main WebView are resumed and paused along with the activity.
        if (xunFeiUtil != null) {
            xunFeiUtil.onResume();
        }
        if(mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (xunFeiUtil != null) {
            xunFeiUtil.onPause();
        }
        if(mWebView != null) {
            mWebView.onPause(); // 暂停
        }
    }

    @Override
    protected void onDestroy() {
        // The main view is cleared, detached from its parent and destroyed, then nulled so the
        // lifecycle methods skip it afterward.
        if (mWebView != null) {
            mWebView.loadDataWithBaseURL(null, "", "text/html",
                    "utf-8", null);
            mWebView.clearHistory();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        if (mOtherWebView != null) {
            // The external-link view gets the same teardown as the main view.
            mOtherWebView.loadDataWithBaseURL(null, "", "text/html",
                    "utf-8", null);
            mOtherWebView.clearHistory();
            ((ViewGroup) mOtherWebView.getParent()).removeView(mOtherWebView);
            mOtherWebView.destroy();
        }
        if (xunFeiUtil != null) {
            xunFeiUtil.onDestroy();
        }
        super.onDestroy();
    }

    private TWebView mWebView, mOtherWebView;
    private TWebChromeClient mWebChromeClient;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only chooser results are handled, and only while some upload callback is waiting.
        // Canceled results and results without data are passed on as null.
        if (requestCode == BaseConstant.WEBVIEW_CHOOSER_RESULT_CODE) {
            if (mWebChromeClient == null
                    || (mWebChromeClient.getUploadMessage() == null && mWebChromeClient.getUploadMessageAboveL() == null)) {
                return;
            }
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            // The newer multi-URI callback takes priority over the single-URI one. Each callback
            // is cleared after use so it is answered only once.
            if (mWebChromeClient.getUploadMessageAboveL() != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (mWebChromeClient.getUploadMessage() != null) {
                mWebChromeClient.getUploadMessage().onReceiveValue(result);
                mWebChromeClient.setUploadMessage(null);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (mWebChromeClient == null || requestCode != BaseConstant.WEBVIEW_CHOOSER_RESULT_CODE
                || mWebChromeClient.getUploadMessageAboveL() == null) {
            return;

        }
        Uri[] results = null;
        // Builds the URI array for the multi-URI callback. It stays null on cancel or when no
        // intent is returned.
        if (resultCode == RESULT_OK && intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }
            // If the intent carries a single data string, it replaces any clip-data list, so the
            // result holds just that one URI.
            if (dataString != null) {
                results = new Uri[]{Uri.parse(dataString)};
            }
        }
        mWebChromeClient.getUploadMessageAboveL().onReceiveValue(results);
        mWebChromeClient.setUploadMessageAboveL(null);
    }

    /**
     * Filled from the launch intent by the generated Autowired injector.
     */
    @Autowired
    String newsid;
    @Autowired
    int isCloud;
    @Autowired
    boolean isFromAd;//是否来自广告
    /**
     * Makes the saved scroll offset get applied on the first onPageFinished only, even if the page
     * fires it again.
     */
    private boolean scrollRestored;

    @Override
    public void onPageStarted() {

    }

    @Override
    public void onBackPressed() {
        // An offset is saved only while the header is still the first visible item and the list
        // has moved. Otherwise any stored position is deleted, so a reader who scrolled into the
        // related list starts at the top next time.
        if (getScollYDistance() != 0 && ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition() == 0) {
            NewsPositionDB.insertOrUpdate(new NewsReadPosition(getScollYDistance(), newsid));
        } else {
            NewsPositionDB.del(newsid);
        }

        super.onBackPressed();
    }

    @Override
    public void onPageFinished() {
        // Runs when the article page has rendered. It fills in related news and reveals the title
        // and like button.
        GetNewsDetailsResult mData = mPresenter.getNewsDetailsData();
        if (mData != null && mData.getRelatenews() != null && mData.getRelatenews().size() > 0) {
            mAdapter.setNewData(mData.getRelatenews());
            mAboutNewsTip.setVisibility(View.VISIBLE);
        }
        mAdapter.cleanEmptyView();
        mNewsTitleTV.setVisibility(View.VISIBLE);
        mSupportNews.setVisibility(View.VISIBLE);
        if (!scrollRestored) {
            scrollRestored = true;
            NewsReadPosition newsReadPosition = NewsPositionDB.qr(newsid);
            // Offsets of 20 or less are ignored. The scroll is posted 200 ms later so the list has
            // laid out the rendered header before scrollBy runs.
            if (newsReadPosition != null && newsReadPosition.getScrollY() > 20) {
                mRecyclerView.postDelayed(() -> {
                    mRecyclerView.scrollBy(0, newsReadPosition.getScrollY());
                }, 200);
            }
        }
    }

    /**
     * Approximates the scrolled distance as position times the first visible item's height, minus
     * its top.
     */
    private int getScollYDistance() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        final View firstVisiableChildView = layoutManager.findViewByPosition(position);

        if (firstVisiableChildView == null) {
            return 0;
        }
        //判断显示的是第几个Item,因为item的高度一定，就知道已经滑动了多少距离
        int itemHeight = firstVisiableChildView.getHeight();

        // For example, position 0 with top -350 gives 350. Position 2 with height 300 and top -50
        // gives 2*300+50 = 650.
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }

    @Override
    public View getStatueLayout(int type) {
        // Returns null for every type.
        return null;
    }

}
