/*
 * Shows a paged list of scan-history entries supplied by ScanHistoryPresenter inside a fragment.
 * The adapter's load-more callback increases the page counter and asks for the next page.
 * updateView reads that counter to decide whether to replace the list or add to it.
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
import cmj.baselibrary.data.result.GetScanHistoryResult;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class GoodsCollectFragment extends BaseFragment implements ScanHistoryContract.View {
    private ScanHistoryAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private ScanHistoryContract.Presenter mPresenter;
    /**
     * The current page, starting at 1 and raised before each load-more request.
     */
    private int pagerIndex = 1;


    @Override
    public void initView() {
        mRecyclerView = contentView.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void initData(Bundle save) {
        // Starts with no data; the first response fills it through setNewData.
        mAdapter = new ScanHistoryAdapter(null);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setOnLoadMoreListener(() -> {
            pagerIndex++;
            mPresenter.requestScanHistoryData(pagerIndex);
        }, mRecyclerView);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {

        });
        // Created after the adapter is ready, since the presenter's first result goes through
        // updateView into mAdapter.
        new ScanHistoryPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_fragment_common_layout;
    }

    @Override
    public void setPresenter(ScanHistoryContract.Presenter presenter) {
        this.mPresenter = presenter;
        this.mPresenter.bindPresenter();
    }

    @Override
    public void updateView() {
        List<GetScanHistoryResult> mData = mPresenter.getScanHistoryData();
        int listSize = mData != null ? mData.size() : 0;
        // Page 1 replaces the list and leaves the load-more state as it is.
        if (pagerIndex == 1) {
            mAdapter.setNewData(mData);
        } else {
            if (listSize > 0) {
                mAdapter.addData(mData);
            }
            // For a later page, fewer than 10 items (for example 4) ends loading. A full page of
            // 10 marks the load as complete so the next page can be requested.
            if (listSize < 10) {
                mAdapter.loadMoreEnd(false);
            } else {
                mAdapter.loadMoreComplete();
            }
        }
    }

    @Override
    public View getStatueLayout(int statueType) {
        return null;
    }
}
