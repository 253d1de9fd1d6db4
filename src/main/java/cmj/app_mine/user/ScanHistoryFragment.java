/*
 * Shows browsing history in a paged vertical list. The presenter loads a page by number and this
 * fragment reads it back in updateView. Page 1 replaces the list and chooses between the empty
 * state and the content. Later pages are appended. Tapping an item copies its id and link fields
 * into a GetNewsListResult and passes it to ChoiceSkip.newsListSkip to open it.
 */
package cmj.app_mine.user;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cmj.app_mine.R;
import cmj.app_mine.adapter.ScanHistoryAdapter;
import cmj.app_mine.contract.ScanHistoryContract;
import cmj.app_mine.prensenter.ScanHistoryPresenter;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.data.result.GetScanHistoryResult;
import cmj.baselibrary.gowhere.ChoiceSkip;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 浏览历史
 */
public class ScanHistoryFragment extends BaseFragment implements ScanHistoryContract.View {
    //控件
    private RecyclerView mRecyclerView;
    private ScanHistoryAdapter mAdapter;
    private ScanHistoryContract.Presenter mPresenter;

    //属性
    private int pagerIndex = 1;

    /**
     * Uses mRecyclerView, so initView must already have found it when this runs.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        mAdapter = new ScanHistoryAdapter(null);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setOnLoadMoreListener(() -> {
            // Incremented before the request, so updateView sees a page above 1 and takes the
            // append branch.
            pagerIndex++;
            mPresenter.requestScanHistoryData(pagerIndex);
        }, mRecyclerView);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            GetScanHistoryResult item = mAdapter.getItem(position);
            GetNewsListResult newListBean = new GetNewsListResult();
            // The field names differ between the two types: connid maps to connectid and conntype
            // maps to linktype.
            newListBean.newsid = item.newsid;
            newListBean.connectid = item.connid;
            newListBean.schemepath = item.schemepath;
            newListBean.linktype = item.conntype;
            ChoiceSkip.newsListSkip(mActivity, newListBean);
        });
        //实例化P层
        new ScanHistoryPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_fragment_common_layout;
    }

    @Override
    public View getStatueLayout(int statueType) {
        return null;
    }

    @Override
    public void initView() {
        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        initStatusLayout(mRecyclerView, R.drawable.wu_tuisong, "您还未开始探索~", null);
        showLoadingState();
    }

    @Override
    public void setPresenter(ScanHistoryContract.Presenter presenter) {
        mPresenter = presenter;
        mPresenter.bindPresenter();
    }

    @Override
    public void updateView() {
        List<GetScanHistoryResult> beanData = mPresenter.getScanHistoryData();
        int size = beanData != null ? beanData.size() : 0;
        if (pagerIndex == 1) {
            mAdapter.setNewData(beanData);
            if (size == 0) {
                // Posted rather than called directly, so it runs after the current message has
                // finished.
                mRecyclerView.post(() -> showEmptyState());
            } else {
                showSuccessLayout();
            }
        } else {
            if (size > 0) {
                mAdapter.addData(beanData);
            }
            // Releases the load-more footer so another page can be requested.
            mAdapter.loadMoreComplete();
        }

        // 每页20条，不足一页说明已无更多数据
        if (size < 20) {
            // Exactly 20 items keeps loading enabled, so a history of 20 triggers one more request
            // that returns 0 and then ends. 7 items ends at once.
            mAdapter.loadMoreEnd(false);
        }
    }
}
