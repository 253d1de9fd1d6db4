/*
 * Shows a paged list of questions with pull-to-refresh, load-more, and a floating button that
 * opens the question form. Refresh and load-more both call presenter.requestData with pageIndex.
 * The presenter answers through updateActiveList, which merges the page into lists and advances
 * pageIndex, or through getEmptyData, which ends paging. Every request goes through the presenter
 * field, which is only assigned in setPresenter.
 */
package cmj.app_government.ui.ask;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cmj.app_government.R;
import cmj.app_government.adapter.InsQuestionListAdapter;
import cmj.app_government.mvp.contract.GovernQuestionContract;
import cmj.app_government.mvp.presenter.GovernQuestionPresenter;
import cmj.app_government.util.SimpleDividerItemDecoration;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetGovernInsQuestionResult;
import cmj.baselibrary.util.DeviceUtils;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * 问政提问界面
 */
@RouteNode(path = "/govern_ask")
public class GovernQuestionListActivity extends BaseActivity implements GovernQuestionContract.View{
    /**
     * Starts at 1 for the first page, goes back to 1 on refresh and grows by one after each
     * delivered page, so it names the page that the next load-more asks for.
     */
    private int pageIndex =1;
    private RecyclerView recyclerView;
    private InsQuestionListAdapter adapter;
    /**
     * The adapter gets this same list in its constructor and in setNewData, so rows added here
     * appear after a notify.
     */
    private List<GetGovernInsQuestionResult> lists;
    private RefreshLayout mRefreshLayout;
    private ImageView iv_ask;
    private GovernQuestionContract.Presenter presenter;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The presenter is not stored here; the field is filled when setPresenter is called.
        new GovernQuestionPresenter(this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.govern_activity_question;
    }

    @Override
    public void initView() {
        lists = new ArrayList<>();
        iv_ask = (ImageView) findViewById(R.id.govern_question_ask);
        mRefreshLayout = (RefreshLayout) findViewById(R.id.govern_question_mRefreshLayout);
        mRefreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshComplete(boolean isSuccessful) {

            }

            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // Going back to page 1 makes updateActiveList clear the old rows before it adds
                // the new result.
                pageIndex= 1;
                presenter.requestData(pageIndex);
            }
        });

        adapter = new InsQuestionListAdapter(lists);
        recyclerView = (RecyclerView) findViewById(R.id.govern_question_mRecyclerView);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(this, DeviceUtils.dp2px(getContext(), 1)));
        adapter.bindToRecyclerView(recyclerView);
        // pageIndex has already moved past the last delivered page, so this fetches the next one.
        adapter.setOnLoadMoreListener(() -> presenter.requestData(pageIndex), recyclerView);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // position indexes lists directly, since the adapter shows those same rows.
            UIRouter.getInstance().openUri(this, "sqrb://government/govern_question_detial?pid="+lists.get(position).getQid(), null);
        });
        iv_ask.setOnClickListener(v -> {
            startActivity(new Intent(getContext(),GovernQuestionUpdateActivity.class));
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // SETTLING is the fling after the finger lifts; the ask button hides for it and
                // returns on idle or dragging.
                if(newState == RecyclerView.SCROLL_STATE_SETTLING){
                    if(iv_ask.getVisibility() == View.VISIBLE){
                        iv_ask.setVisibility(View.GONE);
                    }
                }else{
                    if(iv_ask.getVisibility() == View.GONE){
                        iv_ask.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void updateActiveList() {
        if (pageIndex == 1) {
            lists.clear();
        }
        lists.addAll(presenter.getActiveListData());
        // size is the count of the latest page only.
        int size = presenter.getActiveListData().size();
        adapter.loadMoreComplete();
        // A page of fewer than 20 rows ends paging.
        if (size < 20){
            adapter.loadMoreEnd(false);
        }
        if(pageIndex==1){
            mRefreshLayout.refreshComplete(true);
            adapter.setNewData(lists);
            // For a first page too short to fill the screen, load-more is turned off.
            adapter.disableLoadMoreIfNotFullPage();
        }else if(size>0){
            // Later pages are already added to lists, which the adapter was given in its
            // constructor, so the adapter is only notified here.
            adapter.notifyDataSetChanged();
        }
        // Example: a refresh delivers page 1, so pageIndex becomes 2 and the next load-more asks
        // for page 2.
        pageIndex++;

    }

    @Override
    public void getEmptyData() {
        // Stops the refresh indicator and ends load-more; pageIndex stays as it was.
        mRefreshLayout.refreshComplete(true);
        adapter.loadMoreEnd(false);
    }

    @Override
    public void setPresenter(GovernQuestionContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public View getStatueLayout(int id) {
        // No status layout is supplied for any id.
        return null;
    }
}
