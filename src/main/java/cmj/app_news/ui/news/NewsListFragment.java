/*
 * Shows one news column as a paged list with pull-to-refresh and inline video. A header above the
 * list holds a banner carousel and a flipping strip of notices. The presenter supplies the data
 * and calls updateNewsListView, updateBannerListView, updateAdListView and updatePublicNoticeView
 * to draw it. A refresh resets pageIndex to 1 and binds again; load-more increments pageIndex and
 * requests that page. onStart and onStop start and stop the banner and the notice flipping.
 * onResume points the shared AssistPlayer at this fragment's receiver group.
 */
package cmj.app_news.ui.news;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cmj.app_news.R;
import cmj.app_news.adapter.NewsListAdapter;
import cmj.app_news.data.CateType;
import cmj.app_news.play.AssistPlayer;
import cmj.app_news.play.ReceiverGroupManager;
import cmj.app_news.ui.news.contract.NewsListFragmentContract;
import cmj.app_news.ui.news.presenter.NewsListFragmentPresenter;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetNewsAdListResult;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.data.result.GetNextcolumnListResult;
import cmj.baselibrary.gowhere.ChoiceSkip;
import cmj.baselibrary.weight.adapterloadmore.MLoadMoreView;
import cmj.baselibrary.weight.banner.Banner;
import cmj.baselibrary.weight.banner.BannerImageLoader;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class NewsListFragment extends BaseFragment implements NewsListFragmentContract.View {

    private NewsListFragmentContract.Presenter mPresenter;
    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private NewsListAdapter mAdapter;
    /**
     * These are the argument and saved-state keys: KEY_CATDATA holds the column, KEY_CATEYPE the
     * optional list of category types.
     */
    private final static String KEY_CATDATA = "KEY_CATDATA";
    private final static String KEY_CATEYPE = "KEY_CATEYPE";
    //当前页码
    private int pageIndex = 1;
    private Banner mBanner;

    private TextView mToast;
    /**
     * Replaced by the column's catename only when the fragment is restored from saved state.
     */
    String name = "默认值";

    /**
     * This variant stores only the column; the other newInstance also stores category types.
     */
    public static NewsListFragment newInstance(GetNextcolumnListResult data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_CATDATA, data);
        NewsListFragment newsColumnListFragment = new NewsListFragment();
        newsColumnListFragment.setArguments(bundle);
        return newsColumnListFragment;
    }

    public static NewsListFragment newInstance(GetNextcolumnListResult data, ArrayList<CateType> cateTypes) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_CATDATA, data);
        bundle.putParcelableArrayList(KEY_CATEYPE, cateTypes);
        NewsListFragment newsColumnListFragment = new NewsListFragment();
        newsColumnListFragment.setArguments(bundle);
        return newsColumnListFragment;
    }

    private ArrayList<CateType> cateTypes;

    @Override
    public void initData(Bundle savedInstanceState) {

        // A presenter is created here only when saved state exists, and the column and category
        // types are read from savedInstanceState, not from getArguments().
        if (savedInstanceState != null) {
            cateTypes = savedInstanceState.getParcelableArrayList(KEY_CATEYPE);
            name = ((GetNextcolumnListResult) savedInstanceState.getSerializable(KEY_CATDATA)).getCatename();
            new NewsListFragmentPresenter(this, (GetNextcolumnListResult) savedInstanceState.getSerializable(KEY_CATDATA));
            // Needs mAdapter, which initView creates, to exist already.
            mAdapter.setCateTypes(cateTypes);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_fragment_public_list;
    }

    private ViewFlipper mNoticeLayout;

    private ReceiverGroup mReceiverGroup;

    @Override
    public void initView() {
        // The two flags are written into the group's shared values, where the player receivers
        // read them; "controller_top_enable" is set again on resume.
        mReceiverGroup = ReceiverGroupManager.get().getLiteReceiverGroup(mActivity);
        mReceiverGroup.getGroupValue().putBoolean("network_resource", true);
        mReceiverGroup.getGroupValue().putBoolean("screen_switch_enable",false);
        mRefreshLayout = (RefreshLayout) contentView.findViewById(R.id.mRefreshLayout);
        mRefreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {

                // The page goes back to 1 before binding again, so the next load-more asks for
                // page 2.
                pageIndex = 1;
                mPresenter.bindPresenter();
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {


            }
        });
        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        // The adapter starts empty; the header is added only after bindToRecyclerView so it
        // attaches to this RecyclerView.
        mAdapter = new NewsListAdapter(null, mRecyclerView);
        mAdapter.setLoadMoreView(new MLoadMoreView());
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.addHeaderView(getHeaderView());
        // The pre-increment requests the next page; after a refresh (pageIndex 1), the first
        // load-more requests page 2.
        mAdapter.setOnLoadMoreListener(() -> mPresenter.requestData(++pageIndex),mRecyclerView);
        // Item clicks and inner-item clicks both pass the clicked item to ChoiceSkip.newsListSkip.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            GetNewsListResult data = ((NewsListAdapter) adapter).getItem(position);
            ChoiceSkip.newsListSkip(mActivity, data);
        });
        mAdapter.setOnInnerItemClickListener((adapter, view, position) -> {
            GetNewsListResult data = ((NewsListAdapter) adapter).getItem(position);
            ChoiceSkip.newsListSkip(mActivity, data);
        });
    }

    @Override
    public void setPresenter(NewsListFragmentContract.Presenter presenter) {
        this.mPresenter = presenter;
        this.mPresenter.bindPresenter();
    }

    @Override
    public void updateNewsListView(int loadModel) {
        List<GetNewsListResult> datas = mPresenter.getNewsListData();
        // A null list counts as 0 items.
        int itemCount = (datas != null ? datas.size() : 0);
        mAdapter.loadMoreComplete();
        // Fewer than 10 items marks the last page: with 7 items, loadMoreEnd(false) shows the
        // end-of-list view, while 10 items leave load-more open.
        if (itemCount < 10) {
            mAdapter.loadMoreEnd(false);
        }
        // loadModel 1 is a refresh: it ends the refresh animation and replaces the data. Any other
        // value appends the page and skips empty ones.
        if (loadModel == 1) {//刷新
            mRefreshLayout.refreshComplete(true);
            mAdapter.setNewData(datas);
            // Stops load-more from firing right away when the first page does not fill the screen.
            mAdapter.disableLoadMoreIfNotFullPage();
        } else {
            if (itemCount > 0) {
                mAdapter.addData(datas);
            }
        }

    }

    @Override
    public void updateBannerListView() {
        List<GetNewsListResult> data = mPresenter.getBannerListData();
        // The titles line up with data by index, so a banner position maps straight back to
        // data.get(position).
        List<String> mTempList = new ArrayList<String>();
        if (data != null && data.size() > 0) {
            for (GetNewsListResult result : data) {
                mTempList.add(result.title);
            }
            mBanner.update(data, mTempList);
            mBanner.setVisibility(View.VISIBLE);
            mBanner.start();
            // The listener captures this call's list, so clicks match the banners currently shown.
            mBanner.setOnBannerListener(position -> {
                GetNewsListResult item = data.get(position);
                ChoiceSkip.newsListSkip(mActivity, item);
            });
        } else {
            // A null or empty list hides the banner.
            mBanner.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateAdListView() {
        List<GetNewsAdListResult> data = mPresenter.getAdListData();
        mAdapter.setAdListData(data);
    }

    @Override
    public void updatePublicNoticeView() {
        List<GetNewsListResult> datas = mPresenter.getNoticeData();
        // No notices hides the strip and leaves its old children in place.
        if (datas != null && datas.size() > 0) {
            mNoticeLayout.setVisibility(View.VISIBLE);
        } else {
            mNoticeLayout.setVisibility(View.GONE);
            return;
        }
        // Each call replaces the flipper's children with the current notices.
        mNoticeLayout.removeAllViews();
        for (GetNewsListResult bean : datas) {

            View item = getLayoutInflater().inflate(R.layout.news_layout_flash_view, mNoticeLayout, false);
            TextView mType = (TextView) item.findViewById(R.id.mType);
            TextView mTitle = (TextView) item.findViewById(R.id.mTitle);
            mType.setText(bean.articletype);
            mTitle.setText(bean.title);
            item.setOnClickListener(noticeView -> {
                ChoiceSkip.newsListSkip(mActivity, bean);
            });
            mNoticeLayout.addView(item);
        }
        // Flipping starts only with more than one notice; a single notice stays still.
        if (mNoticeLayout.getChildCount() > 1) {
            mNoticeLayout.startFlipping();
        }
    }

    /**
     * Inflated against mRecyclerView but not attached, so the adapter can add it as a header. It
     * sets mBanner and mNoticeLayout, which the update methods rely on, so it must run before
     * them.
     */
    public View getHeaderView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.news_layout_newslist_header, mRecyclerView, false);
        mBanner = (Banner) view.findViewById(R.id.mBanner);
        mBanner.setBannerStyle(4);
        mBanner.setImageLoader(new BannerImageLoader());
        mBanner.setIndicatorGravity(7);
        mNoticeLayout = (ViewFlipper) view.findViewById(R.id.mNoticeLayout);
        mToast = (TextView) view.findViewById(R.id.mToast);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The null checks cover the case where initView has not yet built the header.
        if (mBanner != null) {
            mBanner.startAutoPlay();
        }
        // Flipping resumes only with more than one notice, the same rule as
        // updatePublicNoticeView.
        if (mNoticeLayout != null && mNoticeLayout.getChildCount() > 1) {
            mNoticeLayout.startFlipping();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mBanner != null) {
            mBanner.stopAutoPlay();
        }
        if (mNoticeLayout != null) {
            mNoticeLayout.stopFlipping();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The receiver group is set on the shared player before the list reattaches and playback
        // resumes.
        AssistPlayer.get().setReceiverGroup(mReceiverGroup);
        attachList();
        AssistPlayer.get().resume();
        mReceiverGroup.getGroupValue().putBoolean("controller_top_enable", false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Does nothing without an adapter. Otherwise it removes the gesture cover, turns off the top
     * controller, reattaches the adapter's list play logic if present, and stops the player unless
     * the application reports that it is playing.
     */
    private void attachList() {
        if (mAdapter == null)
            return;
        mReceiverGroup.removeReceiver("gesture_cover");
        mReceiverGroup.getGroupValue().putBoolean("controller_top_enable", false);
        if(mAdapter.getListPlayLogic() != null){
            mAdapter.getListPlayLogic().attachPlay();
        }
        if (!BaseApplication.getInstance().isPlaying()) {
            AssistPlayer.get().stop();
        }
    }

    @Override
    public View getStatueLayout(int statueCode) {
        return null;
    }

}
