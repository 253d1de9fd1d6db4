/*
 * Shows all live events as a paged, pull-to-refresh list and opens the tapped event through the UI
 * router. The presenter is built in initData; setPresenter stores it and binds it at once.
 * Load-more and refresh set pageIndex and call requestData. updateLiveListView then merges the
 * presenter's data using the page number passed to it.
 */
package cmj.app_news.ui.live;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cmj.app_news.R;
import cmj.app_news.adapter.LiveListAdapter;
import cmj.app_news.ui.live.contract.LiveListFragmentCrontract;
import cmj.app_news.ui.live.presenter.LiveListFragmentPresenter;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetLiveListResult;
import cmj.baselibrary.weight.adapterloadmore.MLoadMoreView;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class LiveListFragment extends BaseFragment implements LiveListFragmentCrontract.View {

    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;

    private int pageIndex = 1;
    private LiveListAdapter mAdapter;
    private LiveListFragmentCrontract.Presenter mPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.base_fragment_public_list;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // The constructor's result is not kept; mPresenter is set only through setPresenter.
        new LiveListFragmentPresenter(this);
    }

    @Override
    public void initView() {
        mRefreshLayout = contentView.findViewById(R.id.mRefreshLayout);
        mRecyclerView = contentView.findViewById(R.id.mRecyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new LiveListAdapter();
        mAdapter.setLoadMoreView(new MLoadMoreView());
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.bindToRecyclerView(mRecyclerView);

        mAdapter.setOnLoadMoreListener(() -> {
            pageIndex++;
            mPresenter.requestData(pageIndex);
        }, mRecyclerView);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            GetLiveListResult listResult = (GetLiveListResult) adapter.getItem(position);
            // A non-null scheme path is opened as given; otherwise a LiveDetailsVC URI is built
            // from the event's liveid.
            if (listResult.getSchemepath() != null) {
                UIRouter.getInstance().openUri(mActivity, listResult.getSchemepath(), null);
            } else {
                UIRouter.getInstance().openUri(mActivity, "sqrb://news/LiveDetailsVC?liveid=" + listResult.getLiveid(), null);
            }
        });

        mRefreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // Refresh restarts at page 1 so the response replaces the list.
                pageIndex = 1;
                mPresenter.requestData(pageIndex);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {

            }
        });
    }

    @Override
    public void setPresenter(LiveListFragmentCrontract.Presenter presenter) {
        this.mPresenter = presenter;
        this.mPresenter.bindPresenter();
    }

    @Override
    public View getStatueLayout(int state) {
        return null;
    }

    @Override
    public void updateLiveListView(int page) {
        List<GetLiveListResult> list = mPresenter.getLiveListData();
        int count = (list != null) ? list.size() : 0;
        if (page == 1) {
            mAdapter.setNewData(list);
            mRefreshLayout.refreshComplete();
        } else {
            if (count > 0) {
                mAdapter.addData(list);
            }
        }

        // Pages here hold 15 items. Fewer than 15, or a null list, ends paging with the end view
        // hidden, while a full page re-enables load-more; for example 15 items on page 1 lead to
        // loadMoreComplete.
        if (count < 15) {
            mAdapter.loadMoreEnd(true);
        } else {
            mAdapter.loadMoreComplete();
        }
    }
}
