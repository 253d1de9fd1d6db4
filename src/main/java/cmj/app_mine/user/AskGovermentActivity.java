/*
 * Shows a paged question list with pull-to-refresh, fed by AskGovermentPresenter, and opens a
 * detail route when an item is tapped. Pulling down resets the page counter to 1 and reloads.
 * Scrolling to the end increases the counter and asks for the next page. When a response arrives,
 * updateView either replaces the adapter data (page 1) or adds the new page to it, and it ends
 * load-more once a page holds fewer than 10 items.
 */
package cmj.app_mine.user;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cmj.app_mine.R;
import cmj.app_mine.adapter.AskGovermentAdapter;
import cmj.app_mine.contract.AskGovermentContract;
import cmj.app_mine.prensenter.AskGovermentPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetGovernInsQuestionResult;
import cmj.baselibrary.weight.refreshlayout.RefreshHeaderView;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * 问政
 */
@RouteNode(path = "/askgoverment",desc = "问政")
public class AskGovermentActivity extends BaseActivity implements AskGovermentContract.View {

    private AskGovermentAdapter mAdapter;
    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private AskGovermentContract.Presenter mPresenter;
    /**
     * The current page, starting at 1. It must be set before each request, because updateView
     * reads it to choose between replacing and adding data.
     */
    private int pagerIndex = 1;

    @Override
    public void initView() {
        //刷新控件
        mRefreshLayout = findViewById(R.id.mRefreshLayout);
        mRefreshLayout.setHeaderView(new RefreshHeaderView(this));
        mRefreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // The assignment inside the argument resets the counter to 1 and passes that value
                // in a single step.
                mPresenter.requestAskGovermentData(pagerIndex = 1);
            }

            @Override
            public void onRefreshComplete(boolean isRefresh) {

            }
        });
        //    RecyclerView
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

    }

    public void initData(Bundle save) {
        mAdapter = new AskGovermentAdapter();
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.bindToRecyclerView(mRecyclerView);

        mAdapter.setOnLoadMoreListener(() -> {
            // The counter goes up before the request, so updateView sees the new page number and
            // adds the data instead of replacing it.
            pagerIndex++;
            mPresenter.requestAskGovermentData(pagerIndex);
        }, mRecyclerView);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            GetGovernInsQuestionResult mData = mAdapter.getData().get(position);
            UIRouter.getInstance().openUri(AskGovermentActivity.this,
                    "sqrb://government/govern_question_detial?pid=" + mData.getQid(), null);
        });
        // Created last, after the adapter is bound, because setPresenter calls bindPresenter at
        // once and updateView writes to mAdapter. The instance is kept only when it is passed to
        // setPresenter.
        new AskGovermentPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_ask_goverment;
    }

    @Override
    public void setPresenter(AskGovermentContract.Presenter presenter) {
        this.mPresenter = presenter;
        this.mPresenter.bindPresenter();
    }

    @Override
    public void updateView() {
        List<GetGovernInsQuestionResult> mData = mPresenter.getAskGovermentData();
        int listSize = mData != null ? mData.size() : 0;
        mAdapter.loadMoreComplete();
        // A short page, for example 7 items, switches the adapter to the no-more state, so
        // scrolling stops asking for pages.
        if (listSize < 10) {
            mAdapter.loadMoreEnd(false);
        }
        // Page 1 stops the refresh animation and replaces the list. Load-more is turned off if the
        // first page does not fill the screen.
        if (pagerIndex == 1) {
            mRefreshLayout.refreshComplete(true);
            mAdapter.setNewData(mData);
            mAdapter.disableLoadMoreIfNotFullPage();
        } else {
            // An empty later page adds nothing; the size check above has already ended loading.
            if (listSize > 0) {
                mAdapter.addData(mData);
            }
        }
    }

    @Override
    public View getStatueLayout(int statueType) {
        return null;
    }

}
