/*
 * Plays a news video at the top of the screen and shows its title, description, time and a paged
 * comment list below, with buttons to collect, share and comment. initData checks the injected
 * data, then either starts playback at once from the list item when videoid is below 1, or leaves
 * it to updateView once the presenter's details arrive when videoid is above 0. Playback runs
 * through the shared AssistPlayer, which is attached to layoutContainer; rotation switches between
 * full-screen mode with a gesture cover and list mode. Comments are paged by commentIndex: a
 * refresh resets it to 1, load-more increments it, and updateCommentAdapter replaces or appends
 * according to that index. The lifecycle methods pause and resume the shared player and turn
 * orientation sensing on and off.
 */
package cmj.app_news.ui.news;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import cmj.app_news.R;
import cmj.app_news.adapter.CommentAdapter;
import cmj.app_news.cover.GestureCover;
import cmj.app_news.play.AssistPlayer;
import cmj.app_news.play.OrientationHelper;
import cmj.app_news.play.ReceiverGroupManager;
import cmj.app_news.serviceimpl.StatisticsIml;
import cmj.app_news.ui.news.contract.VideoDetailsContract;
import cmj.app_news.ui.news.presenter.VideoDetailsPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.ShareData;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqComment;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.data.result.GetVideoDetailsResult;
import cmj.baselibrary.data.result.GetVideoListResult;
import cmj.baselibrary.data.result.VideoBean;
import cmj.baselibrary.dialog.AddGoldDialog;
import cmj.baselibrary.dialog.ShareDialog;
import cmj.baselibrary.dialog.WriteCommentDialog;
import cmj.baselibrary.util.AppUtils;
import cmj.baselibrary.util.ShareUtil;
import cmj.baselibrary.util.TimeType;
import cmj.baselibrary.weight.adapterloadmore.MLoadMoreView;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.OnReceiverEventListener;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

@RouteNode(path = "/videodetails")
public class VideoDetailsActivity extends BaseActivity
        implements OnReceiverEventListener, OnPlayerEventListener, VideoDetailsContract.View {

    /**
     * Assigned only through setPresenter; every button, refresh and load-more callback reads from
     * it.
     */
    private VideoDetailsContract.Presenter mPresenter;

    private FrameLayout layoutContainer;
    private ReceiverGroup mReceiverGroup;
    /**
     * Updated in onConfigurationChanged; it decides which orientation a toggle-screen request asks
     * for.
     */
    private boolean isLandScape;
    private OrientationHelper mOrientationHelper;

    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private CommentAdapter mCommentAdapter;
    private FrameLayout mCommentsViewLayout;

    private TextView mTitle, mContent;
    private TextView mTimeTV;
    private TextView mCommentsNum;
    private TextView mCommentsLayout;
    private WriteCommentDialog writeCommentDialog;

    private AppCompatCheckBox mCollectBtn;
    private AppCompatImageButton mShareBtn;
    private ShareDialog shareDialog;

    private View mCommentNewsTip;
    /**
     * Parsed from the JSON "data" extra; if it or its news id is null, initData finishes the
     * activity.
     */
    @Autowired
    GetVideoListResult data;
    /**
     * A value above 0 makes the video URL come from the loaded details; otherwise it comes from
     * data.
     */
    @Autowired
    int videoid;

    /**
     * Copied from data, then used for the comment-list route, new comments and the share reward
     * parameters.
     */
    private String newsid;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The return skips all further setup once the activity is finishing.
        if (data == null || data.getNewsid() == null) {
            finish();
            return;
        }

        mOrientationHelper = new OrientationHelper(this);
        newsid = data.getNewsid();
        // For example, videoid 0 plays the list item's URL now, while videoid 42 waits for
        // updateView to play the URL from the details.
        if (videoid < 1) {
            initVideo(data.getThumbnail(), data.getTitle(), data.getVideourl());
        }

        // The presenter receives the list item's own video id and news id, not the injected
        // videoid.
        new VideoDetailsPresenter(this, data.getVideoid(),data.getNewsid());
    }

    private void initVideo(String thumbnail, String title, String videourl) {
        VideoBean videoBean = new VideoBean();
        videoBean.setCover(thumbnail);
        // The display name is empty, so the data source's title set below is empty too.
        videoBean.setDisplayName("");
        videoBean.setPath(videourl);

        DataSource dataSource = null;

        // Registers for back and toggle-screen requests from the player's receivers; onDestroy
        // removes the registration.
        AssistPlayer.get().addOnReceiverEventListener(this);
        mReceiverGroup = ReceiverGroupManager.get().getReceiverGroup(VideoDetailsActivity.this);
        mReceiverGroup.getGroupValue().putBoolean("controller_top_enable", true);
        AssistPlayer.get().setReceiverGroup(mReceiverGroup);
        dataSource = new DataSource(videoBean.getPath());
        dataSource.setTitle(videoBean.getDisplayName());
        //作为播放前数据差异对比
        DataSource oldDataSource = AssistPlayer.get().getDataSource();
        boolean historyExist = false;
        if (oldDataSource != null && !oldDataSource.getData().equals(dataSource.getData())) {
            historyExist = true;
        }
        //播放器处于播放状态且数据没有差异时不传入新的数据源，否则按新数据源播放
        DataSource startPlayDataSource = dataSource;
        // If the player is already playing the same URL, play gets null so the view is reattached
        // without restarting; a different URL or an idle player starts the new source.
        if (AssistPlayer.get().isInPlaybackState() && !historyExist) {
            startPlayDataSource = null;
        }
        // Receivers get the source through the group values even when play is given null.
        mReceiverGroup.getGroupValue().putObject("data_source", dataSource);
        AssistPlayer.get().play(layoutContainer, startPlayDataSource);
    }

    @Override
    public int getLayoutId() {
        // Window features must be requested before any content view is set, so this call depends
        // on getLayoutId being read before that.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.news_activity_video_details;
    }

    @Override
    public void initView() {
        // Keeps the screen on and hides the status bar for the whole activity.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                , WindowManager.LayoutParams.FLAG_FULLSCREEN);

        layoutContainer = (FrameLayout) findViewById(R.id.layoutContainer);

        mRefreshLayout = (RefreshLayout) findViewById(R.id.mRefreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mCommentAdapter = new CommentAdapter();
        mRecyclerView.setAdapter(mCommentAdapter);

        VideoDetailsActivity activity = this;
        mCommentAdapter.setLoadMoreView(new MLoadMoreView());
        mCommentAdapter.addHeaderView(getHeaderView());
        // Pre-increment: with commentIndex at 1, the next page requested is 2.
        mCommentAdapter.setOnLoadMoreListener(() -> mPresenter.requestCommentData(++commentIndex), mRecyclerView);
        mCommentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // A support tap sends a request only when the item is not yet supported, then updates
            // the item locally at once without waiting for the server.
            if (view.getId() == R.id.mSupportNum && !mCommentAdapter.getItem(position).isSupport()) {
                mPresenter.addCommentSupport(new ReqComment(mCommentAdapter.getItem(position).getCommentid(),
                        BaseApplication.getInstance().getUserId_2()));
                mCommentAdapter.getItem(position).setSupport(true);
                // The int overload stores the new count, so 7 becomes 8; the boolean call above
                // marks the item as supported.
                mCommentAdapter.getItem(position).setSupport(mCommentAdapter.getItem(position).getSupport() + 1);
                mCommentAdapter.notifyItemChanged(position);
            } else {
                activity.showToastTips("您已经点过赞了", true);
            }
        });

        mRefreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // A refresh restarts from page 1, so updateCommentAdapter replaces the list rather
                // than appending to it.
                commentIndex = 1;
                mPresenter.requestCommentData(commentIndex);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {

            }
        });

        mCollectBtn = (AppCompatCheckBox) findViewById(R.id.mCollectBtn);
        mShareBtn = (AppCompatImageButton) findViewById(R.id.mShareBtn);
        mCommentsViewLayout = (FrameLayout) findViewById(R.id.mCommentsViewLayout);
        mCommentsNum = (TextView) findViewById(R.id.mCommentsNum);

        mCommentsViewLayout.setOnClickListener(view -> {
            // Opens the comment-list route, passing newsid as a query parameter.
            UIRouter.getInstance().openUri(activity, "sqrb://news/commentlist?newsid=" + newsid, null);
        });
        findViewById(R.id.mCommentsBtn).setOnClickListener(view -> {
            mCommentsViewLayout.performClick();
        });

        mCollectBtn.setOnClickListener(view -> {
            // handleLogin returns false when the user is not logged in, and the collect request is
            // then skipped.
            if (!AppUtils.handleLogin(activity)) {
                return;
            }
            mPresenter.requestCollect();
        });

        mShareBtn.setOnClickListener(v -> {
            GetVideoDetailsResult videoDetails = mPresenter.getVideoDetails();
            // Details are null until the presenter has loaded them, so an early tap only shows a
            // failure toast.
            if (videoDetails == null) {
                showToastTips("分享失败", false);
                return;
            }
            if (shareDialog == null) {
                // The dialog is built once from the first loaded details, and the share reward is
                // tied to this newsid.
                shareDialog = ShareDialog.newsIntent(new ShareData(videoDetails.getTitle(), videoDetails.getExplain(), videoDetails.getThumbnail(), videoDetails.getShareurl()));
                shareDialog.setShareAddGoldParams(ShareUtil.SHARE_CONNECT_TYPE.NEWS, newsid);
            }

            shareDialog.show(getFragmentManager(), getLocalClassName());
        });

        mCommentsLayout = (TextView) findViewById(R.id.mCommentsLayout);
        mCommentsLayout.setOnClickListener(v -> {
            writeComment();
        });

    }

    /**
     * 点击评论
     */
    private void writeComment() {
        // The dialog and its listener are created once and reused; newsid is read when the comment
        // is sent.
        if (writeCommentDialog == null) {
            writeCommentDialog = new WriteCommentDialog();
            writeCommentDialog.setSendClickListener(editText -> {
                // Empty text gets one toast and 1 to 4 characters get another, so "good" (4
                // characters) is rejected; only 5 or more characters go on to the login check and
                // the request.
                if (editText.getText().toString().isEmpty()) {
                    showToastTips("评论内容不能为空");
                } else if (editText.getText().length() < 5) {
                    showToastTips("再多说点什么吧");
                } else {
                    if (!AppUtils.handleLogin(this)) {
                        return;
                    }
                    ReqAddComment reqAddComment = new ReqAddComment();
                    reqAddComment.userid = BaseApplication.getInstance().getUserId_2();
                    reqAddComment.newsid = newsid;
                    reqAddComment.comment = editText.getText().toString();
                    mPresenter.addComment(reqAddComment);

                }
            });
        }
        writeCommentDialog.show(getFragmentManager(), getLocalClassName());

    }

    private View getHeaderView() {
        View headView = LayoutInflater.from(this).inflate(R.layout.news_video_details_header, mRecyclerView, false);
        mTitle = (TextView) headView.findViewById(R.id.mTitle);
        mContent = (TextView) headView.findViewById(R.id.mContent);
        mTimeTV = (TextView) headView.findViewById(R.id.mTimeTV);
        mCommentNewsTip = headView.findViewById(R.id.mCommentNewsTip);
        return headView;
    }

    /**
     * The current comment page, starting at 1.
     */
    private int commentIndex = 1;

    @Override
    public void onResume() {
        super.onResume();
        // Playback resumes only if the application flag recorded that the player was playing at
        // the last pause.
        if (BaseApplication.getInstance().isPlaying()) {
            AssistPlayer.get().resume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Orientation sensing is active only between onStart and onStop.
        mOrientationHelper.enable();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The playing state is recorded before pause, which would otherwise leave isPlaying false.
        BaseApplication.getInstance().setPlaying(AssistPlayer.get().isPlaying());
        AssistPlayer.get().pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mOrientationHelper.disable();
    }

    private void attachList() {
        // Portrait mode drops the gesture cover, hides the top controller and reattaches the
        // current source to the container.
        mReceiverGroup.removeReceiver("gesture_cover");
        mReceiverGroup.getGroupValue().putBoolean("controller_top_enable", false);
        AssistPlayer.get().play(layoutContainer, null);
    }

    private void attachFullScreen() {
        // Landscape mode adds the gesture cover and shows the top controller before reattaching.
        mReceiverGroup.addReceiver("gesture_cover", new GestureCover(this));
        mReceiverGroup.getGroupValue().putBoolean("controller_top_enable", true);
        AssistPlayer.get().play(layoutContainer, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AssistPlayer.get().removeReceiverEventListener(this);
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {

    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            // request back
            case -100:
                onBackPressed();
                break;
            // request toggle screen
            case -104:
                // Only requests the opposite orientation; the mode switch itself happens in
                // onConfigurationChanged.
                setRequestedOrientation(isLandScape ?
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        isLandScape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            attachFullScreen();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            attachList();
        }
        // Receivers read the current orientation from this group value.
        mReceiverGroup.getGroupValue().putBoolean("isLandscape", isLandScape);
    }

    @Override
    public void onBackPressed() {
        // In landscape, back rotates to portrait instead of leaving the activity.
        if (!mOrientationHelper.isPortrait()) {
            mOrientationHelper.toggleScreen();
            return;
        }
        super.onBackPressed();
    }


    @Override
    public void updateView() {
        GetVideoDetailsResult videoDetails = mPresenter.getVideoDetails();
        if (videoDetails != null) {

            if (videoid > 0) {
                // This is the playback path for videoid above 0, using the URL from the loaded
                // details.
                initVideo(videoDetails.getThumbnail(), videoDetails.getTitle(), videoDetails.getVideourl());
            }

            mContent.setText(videoDetails.getExplain());
            mTitle.setText(videoDetails.getTitle());
            mCommentsNum.setText(String.valueOf(videoDetails.getCommentnum()));
            // createtime is formatted with a year-month-day hour:minute pattern.
            mTimeTV.setText(TimeType.getDate(videoDetails.getCreatetime(), "yyyy年MM月dd日 HH:mm"));

            StatisticsIml.setArticleBrowse("视频", videoDetails.getTitle());
        }
    }

    @Override
    public void updateCommentAdapter() {
        List<GetCommentListResult> commentList = mPresenter.getCommentList();
        // The load-more footer is reset first, before the code decides whether more pages follow.
        mCommentAdapter.loadMoreComplete();
        if (commentList != null && commentList.size() > 0) {
            // Page 1 replaces the list, shows the tip and ends the refresh; later pages append to
            // the list.
            if (commentIndex == 1) {
                mCommentNewsTip.setVisibility(View.VISIBLE);
                mCommentAdapter.setNewData(commentList);
                // Load-more is disabled when the first page does not fill the screen.
                mCommentAdapter.disableLoadMoreIfNotFullPage();
                mRefreshLayout.refreshComplete();
            } else {
                mCommentAdapter.addData(commentList);
            }

            // Fewer than 10 items is taken as the last page; an empty page ends the refresh and
            // load-more.
            if (commentList.size() < 10) {
                mCommentAdapter.loadMoreEnd();
            }
        } else {
            if (commentIndex == 1) {
                mRefreshLayout.refreshComplete();
            }
            mCommentAdapter.loadMoreEnd();
        }
    }

    private AddGoldDialog mAddGoldDialog;

    @Override
    public void addCommentSuccess(String msg) {
        if (writeCommentDialog != null) {
            writeCommentDialog.dismiss();
        }

        // A gold dialog appears only when the message contains "金币"; it is created once, and later
        // messages just update its text.
        if (msg != null && msg.contains("金币")) {

            if (mAddGoldDialog == null) {
                mAddGoldDialog = AddGoldDialog.newsIntent(msg);
            } else {
                mAddGoldDialog.setMsg(msg);
            }
            mAddGoldDialog.show(getFragmentManager(), getLocalClassName());
        }
    }

    @Override
    public void updateCollect(boolean check) {
        // Shows the collect state that the presenter reports.
        mCollectBtn.setChecked(check);
    }

    @Override
    public void setPresenter(VideoDetailsContract.Presenter presenter) {
        this.mPresenter = presenter;
        // The reference is stored before bindPresenter runs.
        this.mPresenter.bindPresenter();
    }

    @Override
    public View getStatueLayout(int code) {
        return null;
    }


}
