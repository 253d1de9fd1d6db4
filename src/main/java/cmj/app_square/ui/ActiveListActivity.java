/*
 * Shows a paged list of activities in a vertical RecyclerView and opens the tapped one either
 * through a router path or in a web view page. The pageIndex field is shared by pull-to-refresh,
 * which resets it to 1, and load-more, which raises it by one; both then ask the presenter for
 * that page. When data arrives, updateActiveList reads it back from the presenter and uses
 * pageIndex to decide whether to replace or append the rows. mPresenter is only assigned in
 * setPresenter, so the listeners that call it depend on that having happened first.
 */
package cmj.app_square.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cmj.app_square.R;
import cmj.app_square.adapter.ActiveListAdapter;
import cmj.app_square.contract.ActiveListContract;
import cmj.app_square.presenter.ActiveListPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetActiveResult;
import cmj.baselibrary.data.result.WebMessage;
import cmj.baselibrary.weight.divider.RecycleViewDivider;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.component.componentlib.service.JsonService;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * 活动列表
 */

@RouteNode(path = "/activelist", desc = "活动列表")
public class ActiveListActivity extends BaseActivity implements ActiveListContract.View {

    private ActiveListAdapter mAdapter;
    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private ActiveListContract.Presenter mPresenter;
    /**
     * Page most recently requested, starting at 1; updateActiveList treats 1 as a fresh list and
     * anything higher as a page to append.
     */
    private int pageIndex = 1;


    @Override
    public void initData(Bundle savedInstanceState) {
        // The new presenter is not stored here; mPresenter only gets its value when setPresenter
        // is called with it.
        new ActiveListPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.square_activity_active_list;
    }

    @Override
    public void initView() {
        mRefreshLayout = (RefreshLayout) findViewById(R.id.mRefreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, (int) getResources().getDimension(R.dimen.base_dp_7), getResources().getColor(R.color.base_status_layout_background_color), true, false));
        mAdapter = new ActiveListAdapter();
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.bindToRecyclerView(mRecyclerView);
        // The page number is raised before the request, so when the reply comes in,
        // updateActiveList sees a value above 1 and appends.
        mAdapter.setOnLoadMoreListener(() -> {
            pageIndex += 1;
            mPresenter.requestData(pageIndex);
        }, mRecyclerView);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            GetActiveResult result = (GetActiveResult) adapter.getItem(position);
            // A non-null scheme path is opened directly; otherwise the item's URL is wrapped in a
            // WebMessage, serialized to JSON and passed under the "message" key to the web view
            // route.
            if (result.getSchemepath() != null) {
                UIRouter.getInstance().openUri(ActiveListActivity.this, result.getSchemepath(), null);
            } else {
                Bundle bundle = new Bundle();
                WebMessage webMessage = new WebMessage(result.getUrl(), true);
                JsonService jsonService = JsonService.Factory.getInstance().create();
                String jsonString = jsonService.toJsonString(webMessage);
                bundle.putString("message", jsonString);
                UIRouter.getInstance().openUri(ActiveListActivity.this, "sqrb://app/ZXWebViewVC", bundle);
            }
        });

        mRefreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // Resetting to 1 makes the next updateActiveList replace the whole list and end
                // the refresh animation.
                pageIndex = 1;
                mPresenter.requestData(pageIndex);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {

            }
        });
    }

    @Override
    public View getStatueLayout(int statu) {
        return null;
    }

    @Override
    public void setPresenter(ActiveListContract.Presenter presenter) {
        mPresenter = presenter;
        mPresenter.bindPresenter();
    }

    @Override
    public void updateActiveList() {
        List<GetActiveResult> getActiveResults = mPresenter.getActiveListData();
        int count = getActiveResults == null ? 0 : getActiveResults.size();
        // On the first page the data replaces the list even when it is null or empty; on later
        // pages it is appended only if it holds at least one item.
        if (pageIndex == 1) {
            mAdapter.setNewData(getActiveResults);
            mRefreshLayout.refreshComplete(true);
        } else if (count > 0) {
            mAdapter.addData(getActiveResults);
        }

        // Fewer than 10 items is treated as the last page: 7 items calls loadMoreEnd and stops
        // paging, while exactly 10 calls loadMoreComplete and allows another request.
        if (count < 10) {
            mAdapter.loadMoreEnd(false);
        } else {
            mAdapter.loadMoreComplete();
        }

    }
}
