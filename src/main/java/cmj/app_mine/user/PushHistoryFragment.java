/*
 * Shows the history of received push messages as a paged list, and tapping an entry opens the
 * linked news item. Loading only starts when the push switch is on; otherwise the adapter's empty
 * view is shown, and its mPush button creates the presenter on tap. updateView takes the
 * presenter's latest page, replaces or appends it depending on pagerIndex, and switches between
 * the loading, empty and success layouts set up in initView.
 */
package cmj.app_mine.user;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cmj.app_mine.R;
import cmj.app_mine.adapter.PushHistoryAdapter;
import cmj.app_mine.contract.PushHistoryContract;
import cmj.app_mine.prensenter.PushHistoryPresenter;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.data.result.GetPushListResult;
import cmj.baselibrary.gowhere.ChoiceSkip;
import cmj.baselibrary.util.PushUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class PushHistoryFragment extends BaseFragment implements PushHistoryContract.View {

    private PushHistoryContract.Presenter   mPresenter;
    private RecyclerView                    mRecyclerView;
    private PushHistoryAdapter              mAdapter;

    @Override
    public void initData(Bundle bundle) {
        // Starts with no data; the empty view layout holds the mPush button that updateStateView
        // wires up.
        mAdapter = new PushHistoryAdapter(null);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setEmptyView(R.layout.mine_layout_push_state);

        mAdapter.setOnLoadMoreListener(() -> {
            pagerIndex++;
            mPresenter.requestPushHistoryData(pagerIndex);
        },mRecyclerView);

        //-----跳转新闻详情页
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            GetPushListResult listResult = (GetPushListResult) adapter.getItem(position);
            GetNewsListResult newsListResult=new GetNewsListResult();
            // The same connid fills both newsid and connectid.
            newsListResult.newsid = listResult.getConnid();
            newsListResult.connectid = listResult.getConnid();
            newsListResult.linktype = listResult.getConnecttype();

            ChoiceSkip.newsListSkip(mActivity,newsListResult);
        });

        // The presenter, and with it the first request, is created only while pushes are enabled.
        if (PushUtil.getPushSwitch()) {
            new PushHistoryPresenter(this);
        } else {
            updateStateView();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_fragment_common_layout;
    }

    @Override
    public void initView() {
        mRecyclerView = contentView.findViewById(R.id.mRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        //================[加载中状态]
        initStatusLayout(mRecyclerView,R.drawable.wu_tuisong,"暂无推送内容~",null);
        // The loading state stays until updateView chooses the empty or success layout.
        showLoadingState();
    }
    private int pagerIndex = 1;

    @Override
    public void setPresenter(PushHistoryContract.Presenter presenter) {
        mPresenter = presenter;
        mPresenter.bindPresenter();
    }

    @Override
    public void updateView() {
        List<GetPushListResult> listResults =  mPresenter.getPushHistoryData();
        int size = listResults == null ? 0 : listResults.size();
        if (pagerIndex == 1 ) {

            mAdapter.setNewData(listResults);
            if(size == 0){
                // The empty state is posted to the RecyclerView, so it runs on a later pass of the
                // message queue, after setNewData.
                mRecyclerView.post(() -> showEmptyState());
            }else{
                showSuccessLayout();
            }
        } else {
            if (size > 0) mAdapter.addData(listResults);
            mAdapter.loadMoreComplete();
        }
        // Any page shorter than 20 items, such as a first page of 5, ends load-more.
        if(size < 20) mAdapter.loadMoreEnd(false);
    }

    @Override
    public View getStatueLayout(int layoutRes) {
        return null;
    }

    @Override
    public void updateStateView() {
        // Each call sets a fresh listener on the empty view's button, and clearing the data with
        // null makes that empty view show.
        mAdapter.getEmptyView().findViewById(R.id.mPush).setOnClickListener(v -> {
            new PushHistoryPresenter(this);
        });
        mAdapter.setNewData(null);
    }

}
