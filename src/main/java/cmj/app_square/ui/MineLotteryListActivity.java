/*
 * Shows the lottery prize entries supplied by the presenter as a vertical list with
 * pull-to-refresh and paging. initData creates the presenter with this view, and setPresenter
 * stores it and binds it. The refresh listener and the adapter's load-more listener both ask the
 * presenter for a page, sharing pageIndex between them. updateMineLotteryList then reads the
 * fetched rows back from the presenter and replaces or appends them. Tapping a row opens the
 * detail screen for that row's winner id.
 */
package cmj.app_square.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cmj.app_square.R;
import cmj.app_square.adapter.MineLotteryListAdapter;
import cmj.app_square.contract.MineLotteryListContract;
import cmj.app_square.presenter.MineLotteryListPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetMineLotteryListResult;
import cmj.baselibrary.util.ActivityUtil;
import cmj.baselibrary.weight.adapterloadmore.MLoadMoreView;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class MineLotteryListActivity extends BaseActivity implements MineLotteryListContract.View {
    private MineLotteryListContract.Presenter presenter;
    private RecyclerView mRecyclerView;
    private RefreshLayout mRefreshLayout;

    private MineLotteryListAdapter adapter;

    /**
     * Page number of the latest request. It starts at 1, refresh sets it back to 1, and load-more
     * raises it.
     */
    private int pageIndex = 1;

    /**
     * Applies one fetched page, counting a null list as zero rows. Any page with fewer than 20
     * rows, including an empty one, ends load-more. For example, a first page of 12 rows replaces
     * the list and stops paging, while a later page of 0 rows only ends paging and appends
     * nothing.
     */
    @Override
    public void updateMineLotteryList(int pageIndex) {
        List<GetMineLotteryListResult> data = presenter.getMineLotteryList();
        int dataSize = 0;
        if (data != null) {
            dataSize = data.size();
        }
        // Clears the adapter's loading state before deciding whether more pages can follow.
        adapter.loadMoreComplete();
        if (dataSize < 20) {
            adapter.loadMoreEnd(false);
        }
        // The parameter shadows the field, so the page number passed in decides between replacing
        // and appending.
        if (pageIndex == 1) {
            mRefreshLayout.refreshComplete(true);
            adapter.setNewData(data);
            // BaseQuickAdapter turns load-more off when the first page does not fill the list, so
            // a short first page never asks for page 2.
            adapter.disableLoadMoreIfNotFullPage();
        } else if (dataSize > 0) {
            adapter.addData(data);
        }
    }

    @Override
    public void setPresenter(MineLotteryListContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The instance is not kept here; the activity gets its presenter reference only through
        // setPresenter.
        new MineLotteryListPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.square_activity_mine_lottery_list;
    }

    @Override
    public View getStatueLayout(int mode) {
        // TODO: 需要配置空指向那个布局
        return null;
    }

    @Override
    public void initView() {
        mRefreshLayout = findViewById(R.id.mine_lottery_mRefreshLayout);
        mRefreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // Without this reset, paging would go on from the old position. For example, after
                // pages 1 to 3, refresh sets the field to 1, so the next load-more asks for page
                // 2.
                pageIndex = 1;
                presenter.requestData(1);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {
            }
        });

        mRecyclerView = findViewById(R.id.mine_lottery_mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Starts with no rows, which arrive only through updateMineLotteryList.
        adapter = new MineLotteryListAdapter(null);
        adapter.setLoadMoreView(new MLoadMoreView());
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(mRecyclerView);

        adapter.setOnLoadMoreListener(() -> {
            // Incremented before the request, so the first load-more after page 1 asks for page 2.
            pageIndex++;
            presenter.requestData(pageIndex);
        }, mRecyclerView);

        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The cast relies on every item being a GetMineLotteryListResult, since only presenter
            // lists are set or added. The winner id is passed under the "mine_lottery_detail" key.
            GetMineLotteryListResult item = (GetMineLotteryListResult) adapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putString("mine_lottery_detail", item.getWinnerid());
            ActivityUtil.startActivity(bundle, MineLotteryDetailActivity.class);
        });
    }

}
