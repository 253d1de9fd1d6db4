/*
 * Shows one live broadcast: either a video player or an image banner on top, and a two-tab pager
 * of detail and discussion fragments below, with buttons for sharing, commenting and sending
 * flowers. initData builds the presenter with the injected liveid, and mPresenter is assigned only
 * when setPresenter is called. updateView then reads the loaded details from the presenter and
 * chooses between player and banner, builds the fragments and fills the badges. A socket is opened
 * only for state 1, and only after updateView and both listener setters have run, in any order.
 * Timer, flower and state updates come back through the contract's view methods.
 */
package cmj.app_news.ui.live;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageButton;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.app_news.R;
import cmj.app_news.adapter.LiveDetailsViewPagerAdapter;
import cmj.app_news.play.MonitorDataProvider;
import cmj.app_news.play.ReceiverGroupManager;
import cmj.app_news.serviceimpl.StatisticsIml;
import cmj.app_news.ui.live.contract.LiveDetailsActivityContract;
import cmj.app_news.ui.live.liveupdate.UpdateLiveDiscuss;
import cmj.app_news.ui.live.liveupdate.UpdateLiveHost;
import cmj.app_news.ui.live.presenter.LiveDetailsActivityPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.ShareData;
import cmj.baselibrary.data.request.ReqAddLiveDiscuss;
import cmj.baselibrary.data.result.GetLiveDetailsResult;
import cmj.baselibrary.data.result.VideoBean;
import cmj.baselibrary.dialog.ShareDialog;
import cmj.baselibrary.dialog.WriteCommentDialog;
import cmj.baselibrary.util.AppUtils;
import cmj.baselibrary.util.ScreenUtils;
import cmj.baselibrary.util.ShareUtil;
import cmj.baselibrary.util.TimeType;
import cmj.baselibrary.weight.banner.Banner;
import cmj.baselibrary.weight.banner.BannerImageLoader;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.kk.taurus.playerbase.assist.OnVideoViewEventHandler;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 直播详情页
 */
@RouteNode(path = "/LiveDetailsVC", desc = "直播详情页")
public class LiveDetailsActivity extends BaseActivity implements LiveDetailsActivityContract.View {
    /**
     * Assigned only in setPresenter; every method that reads the live details assumes it has been
     * set.
     */
    private LiveDetailsActivityContract.Presenter mPresenter;

    private AppCompatImageButton mFlowerBtn;                                                     //送花
    private TextView mFlowersNum, mFlowerTime;                                                  //花数量
    private BaseVideoView mVideoView;                                                           //视频
    private ReceiverGroup mReceiverGroup;

    private Banner mBanner;                                                                     //封面
    private TextView mState;                                                                    //状态
    private ImageView mSendFlowerSty;
    private ShareDialog mDialog;                                                                //分享

    private CommonTabLayout mTabLayout;                                                         //切换标签
    /**
     * Two tab entries, added in initView in the same order as the pager's fragments, so tab index
     * and page index match.
     */
    ArrayList<CustomTabEntity> data = new ArrayList<>();
    private ViewPager mViewPager;
    private View bottomLayout;

    private LiveDetailsViewPagerAdapter mAdapter;                                               //Adapter
    private LiveDetailsFragment detailsFragment;
    private LiveDiscussFragment discussFragment;

    private ObjectAnimator flowerAnim;                                                          //送花动画
    /**
     * Written only by onConfigurationChanged, so it follows the orientation actually applied
     * rather than the one requested.
     */
    private boolean isLandscape;                                                                //是否是横屏状态


    /**
     * Filled from the "liveid" intent extra by the generated injector; passed on to the presenter,
     * the fragments, the share dialog and comment requests.
     */
    @Autowired
    String liveid;                                                                              //直播ID

    @Override
    public void initData(Bundle savedInstanceState) {
        // The new instance is not stored here; mPresenter is set only through setPresenter.
        new LiveDetailsActivityPresenter(this, liveid);
    }

    @Override
    public int getLayoutId() {
        // Window features have to be requested before any content is added, so this is called
        // here, where the layout id is supplied, rather than in initView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.news_activity_live_details;
    }

    @Override
    public void initView() {
        setKitSdkStatus(false);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);                       //设置屏幕长亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);                //设置全屏

        mBanner = (Banner) findViewById(R.id.mBanner);
        mVideoView = (BaseVideoView) findViewById(R.id.videoView);

        bottomLayout = findViewById(R.id.bottomLayout);
        data.add(new LiveDetailsActivity.TabEntity("直播", 0, 0));
        data.add(new LiveDetailsActivity.TabEntity("互动", 0, 0));
        mTabLayout = (CommonTabLayout) findViewById(R.id.mTabLayout);
        mTabLayout.setTabData(data);
        // Selecting or reselecting a tab moves the pager. The badge on tab 1 turns red while that
        // tab is selected and gray otherwise, and onPageSelected below keeps the same rule for
        // swipes.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // mViewPager is assigned further down, but this listener only runs after initView
                // has finished, so the field is set by then.
                mViewPager.setCurrentItem(position);
                if (position == 1) {
                    mTabLayout.getMsgView(1).setBackgroundColor(getResources().getColor(R.color.base_red_light));
                } else {
                    mTabLayout.getMsgView(1).setBackgroundColor(getResources().getColor(R.color.base_title_lightGray));
                }
            }

            @Override
            public void onTabReselect(int position) {
                mViewPager.setCurrentItem(position);
                if (position == 1) {
                    mTabLayout.getMsgView(1).setBackgroundColor(getResources().getColor(R.color.base_red_light));
                } else {
                    mTabLayout.getMsgView(1).setBackgroundColor(getResources().getColor(R.color.base_title_lightGray));
                }
            }
        });

        mViewPager = (ViewPager) findViewById(R.id.mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the tab strip in step when the user swipes pages.
                mTabLayout.setCurrentTab(i);
                if (i == 1) {
                    mTabLayout.getMsgView(1).setBackgroundColor(getResources().getColor(R.color.base_red_light));
                } else {
                    mTabLayout.getMsgView(1).setBackgroundColor(getResources().getColor(R.color.base_title_lightGray));
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        mFlowerBtn = (AppCompatImageButton) findViewById(R.id.mFlowerBtn);
        // Stays disabled until updateView or updateFlowerView finds at least one flower to send.
        mFlowerBtn.setEnabled(false);
        mFlowersNum = (TextView) findViewById(R.id.mFlowersNum);
        mFlowerTime = (TextView) findViewById(R.id.mFlowerTime);

        mState = (TextView) findViewById(R.id.mState);

        mSendFlowerSty = (ImageView) findViewById(R.id.mSendFlowerSty);

        findViewById(R.id.mCommentsLayout).setOnClickListener(v -> writeComment());            //写评论
        findViewById(R.id.mShareBtn).setOnClickListener(view -> {                           //分享
            // The dialog is built once from the loaded details and reused. If the banner string
            // holds several comma-separated images, only the first is shared; for example
            // "a.jpg,b.jpg" gives "a.jpg".
            if (mDialog == null) {
                mDialog = ShareDialog.newsIntent(new ShareData(mPresenter.getLiveDetailsData().getTitle(),
                        mPresenter.getLiveDetailsData().getNotes(),
                        (mPresenter.getLiveDetailsData().getBannerimg().contains(",") ? mPresenter.getLiveDetailsData().getBannerimg().split(",")[0] : mPresenter.getLiveDetailsData().getBannerimg()),
                        mPresenter.getLiveDetailsData().getShareurl()));
                mDialog.setShareAddGoldParams(ShareUtil.SHARE_CONNECT_TYPE.LIVE, liveid);                // 设置分享加金币的参数
            }
            mDialog.show(getFragmentManager(), getLocalClassName());
            StatisticsIml.setArticleShare("直播", mPresenter.getLiveDetailsData().getLiveid());
        });

        mFlowerBtn.setOnClickListener(view -> {                                             //送花
            mPresenter.sendFlower(1);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mSendFlowerSty.getLayoutParams();
            // The right margin is 64dp while the timer text is empty and 94dp once it shows, so
            // the floating flower lines up with the button whichever width the row has.
            layoutParams.setMargins(0, (int) getResources().getDimension(R.dimen.base_dp_10), (int) getResources().getDimension(TextUtils.isEmpty(mFlowerTime.getText()) ? R.dimen.base_dp_64 : R.dimen.base_dp_94), 0);

            // The animator is created once and restarted on each tap. It fades the flower from
            // alpha 1 to 0 while lifting it 50dp over 1500 ms, accelerating as it goes.
            if (flowerAnim == null) {
                mSendFlowerSty.setVisibility(View.VISIBLE);
                flowerAnim = ObjectAnimator.ofPropertyValuesHolder(mSendFlowerSty,
                        PropertyValuesHolder.ofFloat("alpha", 1f, 0f),
                        PropertyValuesHolder.ofFloat("translationY", 0, 0 - getResources().getDimension(R.dimen.base_dp_50))).setDuration(1500);
                flowerAnim.setInterpolator(new AccelerateInterpolator());
            }
            flowerAnim.start();
        });
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void updateView() {
        GetLiveDetailsResult result = mPresenter.getLiveDetailsData();                      //直播详情数据
        // Video is shown only for type 1 with a non-zero state. In state 2 it also needs a replay
        // URL of at least 8 characters; for example state 2 with a null or empty replay URL falls
        // back to the banner. State 0 always shows the banner.
        if (result.getLivestate() != 0 && result.getLivetype() == 1 && (result.getLivestate() != 2 || (result.getReplayurl() != null && result.getReplayurl().length() >= 8))) {
            mVideoView.setVisibility(View.VISIBLE);
            initPlay(result);
        } else {
            mBanner.setBannerStyle(1);
            mBanner.setImageLoader(new BannerImageLoader());
            mBanner.setIndicatorGravity(1);
            // The banner string is split on commas, one list entry per image.
            mBanner.setImages(Arrays.asList(result.getBannerimg().split(","))).start();
            mBanner.setVisibility(View.VISIBLE);
        }

        // Both fragments receive the same id and state, and are listed in the same order as the
        // "直播" and "互动" tabs.
        detailsFragment = LiveDetailsFragment.newsIntance(liveid, result.getLivestate());
        discussFragment = LiveDiscussFragment.newsIntance(liveid, result.getLivestate());

        mAdapter = new LiveDetailsViewPagerAdapter(getSupportFragmentManager());
        mAdapter.notifyData(Arrays.asList(detailsFragment, discussFragment), Arrays.asList("直播", "互动"));
        mViewPager.setAdapter(mAdapter);

        // The discussion badge appears only when there are comments. It starts gray because tab 0
        // is the page shown first.
        if (result.getCommentcount() > 0) {
            mTabLayout.showMsg(1, result.getCommentcount());
            mTabLayout.getMsgView(1).setBackgroundColor(getResources().getColor(R.color.base_title_lightGray));
            mTabLayout.setMsgMargin(1, 5, 5);                                   //设置未读消息偏移
        }

        // With zero flowers the count stays hidden and the button stays disabled, as set in
        // initView.
        if (result.getUserflower() > 0) {
            mFlowersNum.setText(String.valueOf(result.getUserflower()));
            mFlowersNum.setVisibility(View.VISIBLE);
            mFlowerBtn.setEnabled(true);
        }

        if (result.getLivestate() == 0) {
            mState.setVisibility(View.VISIBLE);
            mState.setText("本次直播将于" + TimeType.getDate(result.getBegintime(), "MM.dd HH:mm") + "开始");
        }

        if (result.getLivestate() == 1) {
            // The socket is opened only for state 1, once both the host and discussion listeners
            // have been registered through the setters.
            socketPending = true;
            initSocketIfReady();
        }
        StatisticsIml.setArticleBrowse("直播", result.getLiveid());
    }

    @Override
    public void updateLiveState(int state) {
        // Any state other than 1 leaves the banner text as it is.
        if (state == 1) mState.setVisibility(View.GONE);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void updateTimerView(long second) {
        // The value is treated as milliseconds. For example, 125000 gives min 2 and sec 5, shown
        // as "02:05". Zero or negative values leave the previous text in place.
        if (second > 0) {
            long min = second / 1000 / 60;
            long sec = (second - min * 1000 * 60) / 1000;
            mFlowerTime.setText((min < 10 ? "0" + min : min) + ":" + (sec < 10 ? "0" + sec : sec));
        }
    }

    @Override
    public void updateFlowerView(boolean isAdd, int number) {
        int flowers = 0;
        // An empty label counts as 0 flowers, so the first update works before any count has been
        // shown.
        if (!TextUtils.isEmpty(mFlowersNum.getText())) flowers = Integer.valueOf(mFlowersNum.getText().toString());
        mFlowersNum.setText(String.valueOf(isAdd ? flowers + number : flowers - number));

        // Only a subtraction that lands exactly on zero hides the count and disables the button.
        // Any addition re-enables it, for example going from 0 to 1 after a refill.
        if (!isAdd && Integer.valueOf(mFlowersNum.getText().toString()) == 0) {
            mFlowersNum.setVisibility(View.GONE);
            mFlowerBtn.setEnabled(false);
        } else {
            mFlowersNum.setVisibility(View.VISIBLE);
            mFlowerBtn.setEnabled(true);
        }
    }

    @Override
    public void setPresenter(LiveDetailsActivityContract.Presenter presenter) {
        mPresenter = presenter;
        // The presenter is bound as soon as it is handed over, so setPresenter is what starts it
        // working.
        mPresenter.bindPresenter();
    }

    @Override
    public View getStatueLayout(int statuCode) {
        return null;
    }

    /**
     * 评论事件监听
     */
    private UpdateLiveDiscuss discussListener;

    /**
     * Called by the discussion side; registering may complete the conditions for opening the
     * socket.
     */
    public void setOnUpdateLiveDiscuss(UpdateLiveDiscuss discussListener) {
        this.discussListener = discussListener;
        initSocketIfReady();
    }

    /**
     * 主播事件监听
     */
    private UpdateLiveHost liveHostListener;

    /**
     * Called by the host side; the last of the two setters and updateView to run opens the socket.
     */
    public void setOnUpdateLiveHost(UpdateLiveHost liveHostListener) {
        this.liveHostListener = liveHostListener;
        initSocketIfReady();
    }

    /**
     * Set by updateView for state 1 and cleared when the socket is opened, so SocketClient.init
     * runs at most once per activity even if a setter is called again.
     */
    private boolean socketPending;

    private void initSocketIfReady() {
        if (socketPending && liveHostListener != null && discussListener != null) {
            socketPending = false;
            // Reaching this point requires socketPending, which is set only after updateView has
            // read the presenter, so the details are available here.
            GetLiveDetailsResult result = mPresenter.getLiveDetailsData();
            SocketClient.init(result.getServerip(), result.getServerport(), result.getLiveid(), 1, BaseApplication.getInstance().getUserId_2(), liveHostListener, discussListener);// 初始化Socket连接
        }
    }

    /**
     * Comment
     */
    private WriteCommentDialog writeCommentDialog;

    private void writeComment() {
        // The dialog and its send listener are created once and reused for later comments.
        if (writeCommentDialog == null) {
            writeCommentDialog = new WriteCommentDialog();
            writeCommentDialog.setSendClickListener(contentTV -> {
                if (contentTV.getText().toString().isEmpty()) {
                    showToastTips("评论内容不能为空");
                    return;
                }
                // Text under five characters is rejected, for example "good" with 4 characters.
                // Empty text is caught first with its own message.
                if (contentTV.getText().length() < 5) {
                    showToastTips("再多说点什么吧");
                    return;
                }
                // The request is sent only when the login check passes.
                if (AppUtils.handleLogin(this)) {
                    ReqAddLiveDiscuss discuss = new ReqAddLiveDiscuss();
                    discuss.setUserid(BaseApplication.getInstance().getUserId_2());
                    discuss.setLiveid(liveid);
                    discuss.setContent(contentTV.getText().toString());
                    mPresenter.requestAddDiscuss(discuss);
                }
            });
        }
        writeCommentDialog.show(getFragmentManager(), getLocalClassName());
    }

    /**
     * 设置视频全屏或按16:9显示
     */
    private void updateVideo(boolean full) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mVideoView.getLayoutParams();
        if (full) {
            layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
            // Margins are cleared for full screen and are not restored in the other branch.
            layoutParams.setMargins(0, 0, 0, 0);
        } else {
            layoutParams.width = ScreenUtils.getScreenWidth();
            // Integer arithmetic gives a 16:9 box; a 1080 px screen width gives a height of 1080 *
            // 9 / 16 = 607.
            layoutParams.height = layoutParams.width * 9 / 16;
        }
        mVideoView.setLayoutParams(layoutParams);
    }

    /**
     * 初始化播放器
     */
    private void initPlay(GetLiveDetailsResult result) {
        // Sized to portrait 16:9 before playback; onConfigurationChanged resizes the view later
        // when the orientation changes.
        updateVideo(false);
        mVideoView.setEventHandler(mOnEventAssistHandler);

        // The receiver group is kept in mReceiverGroup so onConfigurationChanged can publish the
        // orientation to it.
        mReceiverGroup = ReceiverGroupManager.get().getReceiverGroup(this, null);
        mReceiverGroup.getGroupValue().putBoolean("network_resource", true);
        mReceiverGroup.getGroupValue().putBoolean("controller_top_enable", true);
        mReceiverGroup.getGroupValue().putBoolean("is_has_next", true);
        mVideoView.setReceiverGroup(mReceiverGroup);

        // State 1 plays the live video URL; any other state that reaches here plays the replay
        // URL.
        VideoBean videoBean = new VideoBean(result.getTitle(), result.getBannerimg(), (result.getLivestate() == 1 ? result.getVideourl() : result.getReplayurl()));
        MonitorDataProvider dataProvider = new MonitorDataProvider(Arrays.asList(videoBean));
        mVideoView.setDataProvider(dataProvider);

        // Only an id is set on the DataSource; the title, image and URL are carried by the single
        // VideoBean given to the provider.
        DataSource dataSource = new DataSource();
        dataSource.setId(0);
        mVideoView.setDataSource(dataSource);
        mVideoView.start();
    }

    private OnVideoViewEventHandler mOnEventAssistHandler = new OnVideoViewEventHandler() {
        @Override
        public void onAssistHandle(BaseVideoView assist, int eventCode, Bundle bundle) {
            super.onAssistHandle(assist, eventCode, bundle);
            switch (eventCode) {
                case -111:                                                                   //停止播放
                    mVideoView.stop();
                    break;
                case -100:                                                                   //返回
                    // When in landscape the back event only returns to portrait; isLandscape
                    // itself changes later in onConfigurationChanged.
                    if (isLandscape) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        finish();
                    }
                    break;
                case -104:                                                                   //切换横竖屏
                    // Requests the opposite orientation from the current one; the layout change
                    // follows in onConfigurationChanged.
                    setRequestedOrientation(isLandscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
            }
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {                                      //横屏
            isLandscape = true;
            // In landscape the video fills the screen and the bottom bar is hidden but still takes
            // up its space; portrait restores the 16:9 box and the bar.
            updateVideo(true);
            bottomLayout.setVisibility(View.INVISIBLE);
        } else {                                                                                                 //竖屏
            isLandscape = false;
            updateVideo(false);
            bottomLayout.setVisibility(View.VISIBLE);
        }
        // Publishes the orientation into the shared group values so the player's receivers can
        // read it.
        mReceiverGroup.getGroupValue().putBoolean("isLandscape", isLandscape);
    }

    @Override
    public void onBackPressed() {
        // Matches the player's back event: from landscape, back only rotates to portrait.
        if (isLandscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is paused and resumed with the activity's visibility.
        mVideoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVideoView.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVideoView.stopPlayback();
        // The socket is torn down here even when it was never opened because the state was not 1.
        SocketClient.destroy(true);
    }

    //标签项
    private class TabEntity implements CustomTabEntity {
        /**
         * Tabs in initView pass 0 for both icons, so only titles come from this entry.
         */
        public String title;
        public int selectedIcon;
        public int unSelectedIcon;

        public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
            this.title = title;
            this.selectedIcon = selectedIcon;
            this.unSelectedIcon = unSelectedIcon;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabSelectedIcon() {
            return selectedIcon;
        }

        @Override
        public int getTabUnselectedIcon() {
            return unSelectedIcon;
        }
    }
}
