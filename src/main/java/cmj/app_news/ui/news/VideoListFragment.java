/*
 * Shows a paged, pull-to-refresh list of videos that play inline through the shared AssistPlayer,
 * and opens a detail screen when an item is tapped. Pull-to-refresh and load-more both call the
 * presenter's requestData with pageIndex, and the presenter's list comes back through
 * updateVideoListView, which either replaces or appends the adapter data. The fragment also
 * registers as a player and receiver listener on AssistPlayer. onResume reattaches the receiver
 * group and the list player, onPause pauses playback unless an item tap set toDetail, and
 * onDestroy unregisters the listeners and destroys the player.
 */
package cmj.app_news.ui.news;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import cmj.app_news.R;
import cmj.app_news.adapter.VideoListAdapter;
import cmj.app_news.play.AssistPlayer;
import cmj.app_news.play.ReceiverGroupManager;
import cmj.app_news.ui.news.contract.VideoListFragmentContract;
import cmj.app_news.ui.news.presenter.VideoListFragmentPresenter;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetVideoListResult;
import cmj.baselibrary.weight.adapterloadmore.MLoadMoreView;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.OnReceiverEventListener;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * 视频Fragment
 */
public class VideoListFragment extends BaseFragment implements VideoListFragmentContract.View, OnReceiverEventListener,OnPlayerEventListener {

    /**
     * Reset to 1 by pull-to-refresh and pre-incremented by load-more, so the first load-more asks
     * for page 2.
     */
    private int pageIndex = 1;//页码
    private VideoListAdapter mAdapter;//适配器
    private VideoListFragmentContract.Presenter mPresenter;
    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private FrameLayout mContainer;
    private ReceiverGroup mReceiverGroup;
    /**
     * Set by an item tap so onPause leaves the player running while the detail screen opens;
     * cleared again in onResume.
     */
    private boolean toDetail;//启动详情

    @Override
    public void initData(Bundle bundle) {
        // The presenter is built with this view, but mPresenter is only assigned in setPresenter,
        // which must run before any refresh or load-more uses it.
        new VideoListFragmentPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_fragment_public_list;
    }

    @Override
    public void initView() {
        // Keeps the screen awake while this list is shown, so inline video is not interrupted by
        // the display timing out.
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mContainer=contentView.findViewById(R.id.listPlayContainer);

        mReceiverGroup= ReceiverGroupManager.get().getLiteReceiverGroup(mActivity);
        mReceiverGroup.getGroupValue().putBoolean("network_resource",true);
        mReceiverGroup.getGroupValue().putBoolean("screen_switch_enable",false);

        mRefreshLayout=(RefreshLayout)contentView.findViewById(R.id.mRefreshLayout);
        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.mRecyclerView);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity,LinearLayoutManager.VERTICAL,false));
        mAdapter=new VideoListAdapter(mRecyclerView);
        mAdapter.setLoadMoreView(new MLoadMoreView());
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.bindToRecyclerView(mRecyclerView);
        // The page number is incremented before the request is sent, so each load-more asks for
        // the page after the last one requested.
        mAdapter.setOnLoadMoreListener(() -> mPresenter.requestData(++pageIndex), mRecyclerView);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            toDetail = true;
            GetVideoListResult item= (GetVideoListResult) adapter.getItem(position);
            // Items that carry a scheme path are routed straight to it; otherwise the whole item
            // is serialized to JSON under "data" for the video details route.
            if(item.getSchemepath()!=null){
                UIRouter.getInstance().openUri(mActivity, item.getSchemepath(), null);
            }else{
                Bundle bundle = new Bundle();
                bundle.putString("data", JSON.toJSONString(item));
                UIRouter.getInstance().openUri(mActivity, "sqrb://news/videodetails", bundle);
            }

        });

        mRefreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                pageIndex =1;
                mPresenter.requestData(pageIndex);
            }

            @Override
            public void onRefreshComplete(boolean isRefresh) {

            }
        });

        /**
         * 设置事件监听
         */
        AssistPlayer.get().addOnReceiverEventListener(this);
        AssistPlayer.get().addOnPlayerEventListener(this);

    }

    @Override
    public void setPresenter(VideoListFragmentContract.Presenter presenter) {
        mPresenter=presenter;
        this.mPresenter.bindPresenter();
    }

    @Override
    public View getStatueLayout(int parent) {
        return null;
    }

    @Override
    public void updateVideoListView(int viewType) {
        List<GetVideoListResult> data = mPresenter.getVideoListData();
        int dataCount = data != null ? data.size() : 0;

        // A viewType of 1 means a fresh first page: it replaces the list and stops the refresh
        // spinner, and any other value appends.
        if(viewType == 1){
            mAdapter.setNewData(data);
            mRefreshLayout.refreshComplete();
        }else{
            if (dataCount > 0) {
                mAdapter.addData(data);
            }

            // Fewer than 15 rows marks the last page, e.g. 10 rows calls loadMoreEnd, while 15 or
            // more calls loadMoreComplete and leaves load-more armed for the next scroll.
            if (dataCount < 15) {
                mAdapter.loadMoreEnd(false);
            } else {
                mAdapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        toDetail=false;
        // The receiver group is set before attachList and resume, so the reattached player uses
        // this fragment's receivers.
        AssistPlayer.get().setReceiverGroup(mReceiverGroup);
        attachList();
        AssistPlayer.get().resume();
        mReceiverGroup.getGroupValue().putBoolean("controller_top_enable", false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback keeps going only when the pause comes from opening a detail screen.
        if(!toDetail){
            AssistPlayer.get().pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        /**
         * 移除监听
         */
        AssistPlayer.get().removeReceiverEventListener(this);
        AssistPlayer.get().removePlayerEventListener(this);
        // Listeners are removed before destroy, so this fragment gets no further callbacks from
        // the player.
        AssistPlayer.get().destroy();
    }

    /**
     * 视频综合播放
     */
    private void attachList(){
        // Does nothing until initView has created the adapter.
        if(mAdapter!=null){
            mReceiverGroup.removeReceiver("gesture_cover");
            mReceiverGroup.getGroupValue().putBoolean("controller_top_enable", false);
            if(mAdapter.getListPlayLogic()!=null){
                mAdapter.getListPlayLogic().attachPlay();
            }
            // If the application does not report playback as active, the player is stopped after
            // reattaching.
            if(!BaseApplication.getInstance().isPlaying()){
                AssistPlayer.get().stop();
            }
        }
    }

    /**
     * Registered with AssistPlayer in initView, but player and receiver events are currently
     * ignored.
     */
    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {

    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {

    }
}
