/*
 * Drives a scrolling screen: a paged list of user "shows" under a header with a news banner,
 * shortcut entries, a channel row, a live card and a service grid. initData builds the list
 * adapter and header, then constructs a SquarePresenter with this view; setPresenter stores the
 * presenter and calls bindPresenter to start loading. Each update* callback reads its data back
 * through the presenter's getters and fills or hides one header section or the list. pagerIndex is
 * shared by the load-more listener, pull-to-refresh and updateShowList, which uses it to decide
 * whether a page replaces or extends the list. The header views must be bound before any update*
 * callback runs, which initData ensures by calling getHeaderView before the presenter exists.
 */
package cmj.app_square;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cmj.app_square.adapter.ChannelAdapter;
import cmj.app_square.adapter.ServiceAdapter;
import cmj.app_square.adapter.ShowAdapter;
import cmj.app_square.contract.SquareContract;
import cmj.app_square.data.ChannelBean;
import cmj.app_square.presenter.SquarePresenter;
import cmj.app_square.ui.ServerListActivity;
import cmj.app_square.util.ShowImgUtil;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.constant.BaseConstant;
import cmj.baselibrary.data.request.ReqShowDel;
import cmj.baselibrary.data.request.ReqShowReport;
import cmj.baselibrary.data.result.GetChannelResult;
import cmj.baselibrary.data.result.GetLiveListResult;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.data.result.GetServiceListResult;
import cmj.baselibrary.data.result.GetShowListResult;
import cmj.baselibrary.data.result.WebMessage;
import cmj.baselibrary.dialog.CommentItemDialog;
import cmj.baselibrary.dialog.ReportDialog;
import cmj.baselibrary.gowhere.ChoiceSkip;
import cmj.baselibrary.util.AppUtils;
import cmj.baselibrary.util.DeviceUtils;
import cmj.baselibrary.util.GlideAppUtil;
import cmj.baselibrary.weight.NoScrollGridView;
import cmj.baselibrary.weight.adapterloadmore.MLoadMoreView;
import cmj.baselibrary.weight.banner.Banner;
import cmj.baselibrary.weight.banner.BannerImageLoader;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.component.componentlib.service.JsonService;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.RefreshingListenerAdapter;

/**
 * Implements the view side of SquareContract, so the presenter talks to it only through the
 * contract's update, remove and setPresenter methods.
 */
public class SquareFragment extends BaseFragment implements SquareContract.View {

    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private Banner mBanner;
    private TextView mSquareActive;
    private View mSquareActiveLayout;
    private TextView mSquareShow;
    private TextView mSquareShake;
    private TextView mSquareEPager;
    private View mChannelLayout;//频道
    private TextView mLiveHeaderMore;
    private RecyclerView mChannelRV;
    private View mLiveLayout;//直播
    private TextView mLiveTitle;
    private TextView mLivePlayers;
    private ImageView mLiveImage;
    private ImageView mLiveState;
    private View mServiceLayout;//便民
    private NoScrollGridView mServiceGV;


    private ChannelAdapter mChannelAdapter;
    private ServiceAdapter mServiceAdapter;

    private SquareContract.Presenter mPresenter;
    private ShowAdapter mAdapter;
    /**
     * Page number of the show list: 1 means the first page, load-more increments it before each
     * request, and a refresh resets it to 1.
     */
    private int pagerIndex = 1;


    @Override
    public int getLayoutId() {
        return R.layout.square_fragment_square;
    }

    @Override
    public void initView() {
        // Only the refresh layout and list are bound here; every header view is bound later in
        // getHeaderView.
        mRefreshLayout = contentView.findViewById(R.id.mRefreshLayout);
        mRecyclerView = contentView.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Inflates the header with the list as parent but without attaching it, because the adapter
     * adds it through addHeaderView; it also binds all header fields that the update* callbacks
     * write to.
     */
    private View getHeaderView() {
        View headerView = getLayoutInflater().inflate(R.layout.square_layout_square_header, mRecyclerView, false);
        mBanner = headerView.findViewById(R.id.mBanner);
        mBanner.setIndicatorPaddingBottom(40);
        mBanner.setBannerStyle(4);
        mBanner.setImageLoader(new BannerImageLoader());
        mBanner.setIndicatorGravity(7);
        mSquareActiveLayout = headerView.findViewById(R.id.mSquareActiveLayout);

        mSquareActive = headerView.findViewById(R.id.mSquareActive);
        mSquareShow = headerView.findViewById(R.id.mSquareShow);
        mSquareShake = headerView.findViewById(R.id.mSquareShake);
        mSquareEPager = headerView.findViewById(R.id.mSquareEPager);
        mChannelLayout = headerView.findViewById(R.id.mChannelLayout);
        mChannelRV = mChannelLayout.findViewById(R.id.mChannelRV);
        mChannelRV.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        mLiveLayout = headerView.findViewById(R.id.mLiveLayout);

        mLiveHeaderMore = mLiveLayout.findViewById(R.id.mLiveHeaderMore);
        mLiveTitle = mLiveLayout.findViewById(R.id.mLiveTitleTV);
        mLivePlayers = mLiveLayout.findViewById(R.id.mLivePopleNumTV);
        mLiveImage = mLiveLayout.findViewById(R.id.mLiveImageView);
        mLiveState = mLiveLayout.findViewById(R.id.mLiveStateIV);
        mServiceLayout = headerView.findViewById(R.id.mServiceLayout);
        mServiceGV = mServiceLayout.findViewById(R.id.mServiceGV);
        mServiceGV.setNumColumns(5);

        // When the package name ends with the checked suffix, the shake entry is relabelled and
        // given another icon.
        if(mActivity.getApplicationInfo().packageName.endsWith("hnjjb")){
            mSquareShake.setText("读报");
            Drawable  drawable  =  getResources().getDrawable(R.drawable.gc_icon05);
            //调整图片显示大小
            drawable.setBounds(0,  0,  DeviceUtils.dp2px(mActivity, 40),  DeviceUtils.dp2px(mActivity, 40));
            mSquareShake.setCompoundDrawables(null, drawable,  null,  null);

        }

        mSquareActive.setOnClickListener(v -> {
            UIRouter.getInstance().openUri(mActivity, "sqrb://square/activelist", null);
        });
        mSquareShow.setOnClickListener(v -> {
            UIRouter.getInstance().openUri(mActivity, "sqrb://square/showlist", null);

        });
        mSquareShake.setOnClickListener(v -> {
            // The same package check is repeated at click time, so that variant opens a web page
            // in the in-app web view instead of the shake screen.
            if(mActivity.getApplicationInfo().packageName.endsWith("hnjjb")){
                Bundle bundle=new Bundle();
                bundle.putString("message", JsonService.Factory.getInstance().create().toJsonString(new WebMessage("http://epaper.example:8080/h5/", true)));
                UIRouter.getInstance().openUri(mActivity, "sqrb://app/ZXWebViewVC", bundle);
            }else{
                UIRouter.getInstance().openUri(mActivity, "sqrb://square/shakehome", null);
            }
        });
        mSquareEPager.setOnClickListener(v -> {
            UIRouter.getInstance().openUri(mActivity, "sqrb://news/reportlist", null);

        });
        mLiveHeaderMore.setOnClickListener(v -> {
            UIRouter.getInstance().openUri(mActivity, "sqrb://news/livelist", null);
        });
        mLiveImage.setOnClickListener(v -> {
            // The live id is read from the presenter when tapped, so it always matches the card
            // last shown by updateLiveView.
            UIRouter.getInstance().openUri(mActivity, "sqrb://news/LiveDetailsVC?liveid=" + mPresenter.getLiveData().getLiveid(), null);


        });


        return headerView;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Starts with no data; the first page arrives through updateShowList.
        mAdapter = new ShowAdapter(null);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.addHeaderView(getHeaderView());
        mAdapter.setLoadMoreView(new MLoadMoreView());
        // Pre-increment means the first load-more asks for page 2, and pagerIndex already holds
        // the requested page when updateShowList runs.
        mAdapter.setOnLoadMoreListener(() -> mPresenter.getShowListDataFromNet(++pagerIndex), mRecyclerView);
        mAdapter.setOnItemClickListener((a, v, p) -> {
            Bundle bundle = new Bundle();
            // The whole tapped item is serialized to JSON and handed to the detail screen in the
            // bundle.
            bundle.putString(BaseConstant.DATA_KEY, JSON.toJSONString(a.getItem(p)));
            UIRouter.getInstance().openUri(mActivity, "sqrb://square/showdetail", bundle);
        });

        mAdapter.setOnItemChildClickListener((a, v, p) -> {
            // Child clicks on a position with no item are ignored.
            GetShowListResult result = (GetShowListResult) a.getItem(p);
            if (null == result) {
                return;
            }
            if (v.getId() == R.id.one_xiala) {
                // One dialog is reused for every item; its listeners and the visibility of its
                // entries are reset on each tap.
                if (null == dialog) {
                    dialog = new CommentItemDialog();
                }
                    // The listeners are replaced on every tap so they capture this tap's item and
                    // position; the dialog itself is created only once.
                    dialog.setReportClickListener(vvv -> {
                        if (AppUtils.handleLogin(mActivity)) {
                            dialog.dismiss();
                            reportShow(result.getShowid());

                        }
                    });
                    dialog.setDelClickListener(vv -> {
                        if (AppUtils.handleLogin(mActivity)) {
                            // The position p is passed along so removeShowItem can later drop the
                            // same row.
                            mPresenter.delShow(new ReqShowDel(mAdapter.getItem(p).getShowid(),
                                    BaseApplication.getInstance().getUserId_2()), p);
                        }
                    });
                dialog.setReplyViewVisiable(false);
                // Delete and report are complementary: delete shows only for a logged-in user who
                // owns the show, report shows in every other case.
                dialog.setDelViewVisiable(BaseApplication.getInstance().isLogin() && result.getUserid().equals(BaseApplication.getInstance().getUserId_2()));
                dialog.setReportViewVisiable(!BaseApplication.getInstance().isLogin() || !result.getUserid().equals(BaseApplication.getInstance().getUserId_2()));
                dialog.show(mActivity.getFragmentManager(), getClass().getName());
            } else if (v.getId() == R.id.one_zan) {
                // A show can be liked once; the local row is updated at once without waiting for
                // the server, e.g. praisenum 4 becomes 5 and isparised becomes 1.
                if (result.getIsparised() == 1) {
                    showToastTips("您已点赞~");
                } else {
                    mPresenter.addSupport(new ReqShowDel(result.getShowid(), BaseApplication.getInstance().getUserId_2()));
                    mAdapter.getItem(p).setIsparised(1);
                    mAdapter.getItem(p).setPraisenum(mAdapter.getItem(p).getPraisenum() + 1);
                    mAdapter.updateSupport(mAdapter.getData().get(p), p);
                }
            } else {//scan image
                // Any other child view is treated as one of the image cells.
                goScanImage(v, ShowImgUtil.getOriginalImages(result.getImgs()));
            }
        });
        mRefreshLayout.setOnRefreshListener(new RefreshingListenerAdapter() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // Resetting to page 1 before reloading makes updateShowList replace the list
                // instead of appending.
                pagerIndex = 1;
                mPresenter.bindPresenter();
            }
        });
        // The presenter is created last, after the adapter, header and refresh listener exist.
        new SquarePresenter(this);
    }

    /**
     * Copies the image list into an array, sends it as JSON, and picks the start position from
     * which of the nine image cells was tapped; any other view id opens nothing. A null list opens
     * nothing.
     */
    private void goScanImage(View v, List<String> imgs) {
        if (null == imgs) {
            return;
        }
        String[] mPaths = new String[imgs.size()];
        for (int i = 0; i < imgs.size(); i++) {
            mPaths[i] = imgs.get(i);
        }
        Bundle bundle = new Bundle();
        bundle.putString("mPaths", JSON.toJSONString(mPaths));
        //点击 展示大图
        if (v.getId() == R.id.show_img_0)
            UIRouter.getInstance().openUri(mActivity,
                    "sqrb://news/scanimage?mPositon=0", bundle);
        else if (v.getId() == R.id.show_img_1)
            UIRouter.getInstance().openUri(mActivity,
                    "sqrb://news/scanimage?mPositon=1", bundle);
        else if (v.getId() == R.id.show_img_2)
            UIRouter.getInstance().openUri(mActivity,
                    "sqrb://news/scanimage?mPositon=2", bundle);
        else if (v.getId() == R.id.show_img_3)
            UIRouter.getInstance().openUri(mActivity,
                    "sqrb://news/scanimage?mPositon=3", bundle);
        else if (v.getId() == R.id.show_img_4)
            UIRouter.getInstance().openUri(mActivity,
                    "sqrb://news/scanimage?mPositon=4", bundle);
        else if (v.getId() == R.id.show_img_5)
            UIRouter.getInstance().openUri(mActivity,
                    "sqrb://news/scanimage?mPositon=5", bundle);
        else if (v.getId() == R.id.show_img_6)
            UIRouter.getInstance().openUri(mActivity,
                    "sqrb://news/scanimage?mPositon=6", bundle);
        else if (v.getId() == R.id.show_img_7)
            UIRouter.getInstance().openUri(mActivity,
                    "sqrb://news/scanimage?mPositon=7", bundle);
        else if (v.getId() == R.id.show_img_8)
            UIRouter.getInstance().openUri(mActivity,
                    "sqrb://news/scanimage?mPositon=8", bundle);
    }

    @Override
    public void setPresenter(SquareContract.Presenter presenter) {
        // Storing the presenter and then calling bindPresenter starts the first load as soon as
        // the presenter is attached.
        mPresenter = presenter;
        mPresenter.bindPresenter();
    }

    @Override
    public void updateShowList() {
        // Size stays 0 when the presenter returns null, so a failed page counts as the last one.
        int size = 0;
        List<GetShowListResult> data = mPresenter.getShowListData();
        if (null != data) {
            size = data.size();
        }

        // On page 1 the data replaces the list, even when it is null or empty, and the
        // pull-to-refresh indicator is closed.
        if (pagerIndex == 1) {//刷新
            mAdapter.setNewData(data);
            mRefreshLayout.refreshComplete();
        } else {//加载
            if (size > 0) {
                mAdapter.addData(data);
            }
            mAdapter.loadMoreComplete();
        }
        // Fewer than 10 items ends paging: e.g. 7 items on page 3 are appended and load-more
        // stops; a full page of 10 keeps it on until a shorter page arrives.
        if (size < 10) {//没有更多
            mAdapter.loadMoreEnd(false);

        }
    }

    @Override
    public void updateChannel() {
        // The channel row is hidden when there is no data; the adapter and its click listener are
        // created only on the first non-empty result and reused afterwards.
        List<GetChannelResult> channelData = mPresenter.getChannelData();
        if (null == channelData || channelData.size() < 1) {
            mChannelLayout.setVisibility(View.GONE);

        } else {
            if (null == mChannelAdapter) {
                mChannelAdapter = new ChannelAdapter();
                mChannelAdapter.setOnItemClickListener((a, v, p) -> {
                    Bundle bundle;
                    GetChannelResult item = (GetChannelResult) a.getItem(p);


                    // A channel titled with this exact text opens the classified-info list instead
                    // of its jump URL.
                    if (null != item && item.getTitle() != null && item.getTitle().equals("分类信息")) {
                        UIRouter.getInstance().openUri(mActivity, "sqrb://inforel/inforellist", null);
                        return;
                    }
                    if (item.getJumpurl() != null) {
                        // A jump URL not starting with "{" is opened as a web page, skipped if
                        // shorter than 2 characters after trimming; one starting with "{" is
                        // parsed as a ChannelBean whose type picks a screen.
                        if (!item.getJumpurl().startsWith("{")) {
                            if (item.getJumpurl() == null || item.getJumpurl().trim().length() < 2) {
                                return;
                            }
                            bundle = new Bundle();
                            bundle.putString("message", JsonService.Factory
                                    .getInstance().create().toJsonString(new WebMessage(item.getJumpurl(),
                                            (item.getIsshowhead() == 1))));
                            UIRouter.getInstance().openUri(mActivity, "sqrb://app/ZXWebViewVC", bundle);
                        } else {
                            ChannelBean object = JSON.parseObject(item.getJumpurl(),
                                    new TypeReference<ChannelBean>() {
                                    });
                            // Only showlist, livelist and drawlist open a screen; the other listed
                            // types and unknown types do nothing.
                            switch (object.getType()) {
                                case "showlist":
                                    UIRouter.getInstance().openUri(mActivity, "sqrb://square/showlist", null);
                                    break;
                                case "surveylist":

                                    break;
                                case "livelist":
                                    UIRouter.getInstance().openUri(mActivity, "sqrb://news/livelist", null);
                                    break;

                                case "votelist":

                                    break;
                                case "baoliao":

                                    break;
                                case "drawlist":
                                    UIRouter.getInstance().openUri(mActivity, "sqrb://square/shakehome", null);
                                    break;
                                case "goodslist":

                                    break;
                                case "enrolllist":

                                    break;
                            }

                        }


                    }
                });
                mChannelAdapter.bindToRecyclerView(mChannelRV);
            }
            mChannelLayout.setVisibility(View.VISIBLE);
            mChannelAdapter.setNewData(channelData);
        }
    }

    @Override
    public void updateLiveView() {
        // A null live result hides the whole live card.
        GetLiveListResult data = mPresenter.getLiveData();
        if (null == data) {
            mLiveLayout.setVisibility(View.GONE);
            return;
        }
        mLiveLayout.setVisibility(View.VISIBLE);
        GlideAppUtil.glide(mActivity, data.getBannerimg(),
                mLiveImage, GlideAppUtil.DEFULT_TYPE.JIAODIANTU);
        mLiveTitle.setText(data.getTitle());
        mLivePlayers.setText(data.getTotalpeople() + "人在线");
        // Live state 2 and 1 each map to their own badge; every other value gets the third badge.
        mLiveState.setImageResource(data.getLivestate() == 2 ? R.drawable.zb_jieshu :
                (data.getLivestate() == 1 ? R.drawable.zb_jinxing : R.drawable.zb_kaishi));
    }

    @Override
    public void updateService() {
        // Empty or null data hides the service grid and leaves any existing adapter unchanged.
        ArrayList<GetServiceListResult> serviceData = mPresenter.getServiceData();
        if (null == serviceData || serviceData.size() < 1) {
            mServiceLayout.setVisibility(View.GONE);
            return;
        }
        if (null == mServiceAdapter) {
            // The adapter is built once from the first list, so its click listener keeps using
            // that first list even when later calls pass new data.
            mServiceAdapter = new ServiceAdapter(false, serviceData);
            mServiceAdapter.setOnItemClickListener((a, p) -> {
                // With more than 10 services, the tenth cell (index 9) opens the full list: e.g.
                // with 12 services, tapping index 9 opens ServerListActivity, while indexes 0 to 8
                // open their URLs in the web view.
                if (p == 9 && serviceData.size() > 10) {
                    //进入 更多界面
                    ServerListActivity.goHere(serviceData);

                } else {
                    GetServiceListResult result = a.getItem(p);
                    Bundle bundle = new Bundle();
                    bundle.putString("message", JsonService.Factory
                            .getInstance().create().toJsonString(new WebMessage(result.getJumpurl(),
                                    result.getIsshowhead() == 1)));
                    UIRouter.getInstance().openUri(mActivity, "sqrb://app/ZXWebViewVC", bundle);
                }

            });
        }
        mServiceLayout.setVisibility(View.VISIBLE);
        mServiceGV.setAdapter(mServiceAdapter);
    }

    @Override
    public void updateRecomment() {
        List<ArrayList<GetNewsListResult>> data = mPresenter.getRecommentData();
        // Only the first group of recommended news feeds the banner; with no group or an empty
        // first group, the banner is hidden.
        if (null == data || data.size() < 1 || data.get(0).size() < 1) {
            mBanner.setVisibility(View.GONE);
        } else {
            List<String> titles = new ArrayList<>();
            ArrayList<GetNewsListResult> list = data.get(0);
            for (GetNewsListResult t : list) {
                titles.add(t.title);
            }
            mBanner.update(list, titles);
            //有布局，调整一下Active
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The negative top margin pulls the shortcut row up so it overlaps the banner's bottom
            // edge, applied only when the banner is shown.
            params.setMargins(20, -30, 20, 0);
            mSquareActiveLayout.setLayoutParams(params);
            mBanner.setVisibility(View.VISIBLE);
            mBanner.start();
            mBanner.setOnBannerListener(position -> {

                // Banner positions index the same list that was given to update, so each slide
                // opens its own news item.
                ChoiceSkip.newsListSkip(mActivity, list.get(position));
            });
        }

    }

    @Override
    public void removeShowItem(int p) {
        // Called after a delete succeeds; closes the dialog that started the delete.
        mAdapter.remove(p);
        dialog.dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The banner is null until getHeaderView has run, so autoplay is only toggled after the
        // header exists.
        if (null != mBanner) {
            mBanner.startAutoPlay();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        if (null != mBanner) {
            mBanner.stopAutoPlay();
        }
    }

    private CommentItemDialog dialog;
    private ReportDialog mReportDialog;

    /**
     * The dialog is created once; the commit listener is set on each call so it carries this showId.
     */
    private void reportShow(String showId) {
        if (null == mReportDialog) {
            mReportDialog = new ReportDialog();
        }
            // Replaced on each call so the report sent carries the showId of the latest tapped
            // show.
            mReportDialog.setOnClickCommitListener((position, reason) -> {
                ReqShowReport report = new ReqShowReport();
                report.setShowid(showId);
                report.setReason(reason);
                report.setUserid(BaseApplication.getInstance().getUserId_2());
                mPresenter.reportShow(report);
            });
        mReportDialog.show(mActivity.getFragmentManager(), getClass().getName());
    }

    @Override
    public View getStatueLayout(int margin) {
        // Returns no status layout for this screen.
        return null;
    }

}
