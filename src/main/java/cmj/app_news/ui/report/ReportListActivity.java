/*
 * Shows a paged, pull-to-refresh list of reports under a header text block, with entry points to
 * search and to add a report. The presenter is created in initData and bound in setPresenter, and
 * it calls back updateView for list pages and updateArgeementView for the header text. The index
 * field tracks the page: refresh resets it to 1, load-more increments it first, and updateView
 * uses it to replace or append. Tapping a row opens the report-details route with that row's
 * clueid.
 */
package cmj.app_news.ui.report;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cmj.app_news.R;
import cmj.app_news.adapter.ReportListAdapter;
import cmj.app_news.ui.report.contract.ReportListContract;
import cmj.app_news.ui.report.presenter.ReportListPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetReportListResult;
import cmj.baselibrary.util.ActivityUtil;
import cmj.baselibrary.weight.AlignTextView;
import cmj.baselibrary.weight.TopHeadView;
import cmj.baselibrary.weight.adapterloadmore.MLoadMoreView;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

@RouteNode(path = "/reportlist")
public class ReportListActivity extends BaseActivity implements ReportListContract.View {

    private RecyclerView mRecyclerView;
    private AlignTextView mContent;
    private ReportListAdapter mAdapter;
    private TopHeadView mTopHeadView;
    private RefreshLayout mRefreshLayout;
    private ReportListContract.Presenter mPresenter;
    private int index = 1;

    @Override
    public void initData(Bundle savedInstanceState) {
        new ReportListPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_activity_report_list;
    }

    @Override
    public void initView() {
        mTopHeadView = findViewById(R.id.mTopHeadView);
        // In this screen the top bar's share button opens search.
        mTopHeadView.setTopShareListener(v -> ActivityUtil.startActivity(SearchActivity.class));

        mRefreshLayout = findViewById(R.id.mRefreshLayout);
        mRefreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                index = 1;
                // Refresh resets to page 1 and reruns bindPresenter rather than requesting a page
                // directly.
                mPresenter.bindPresenter();
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {
            }
        });

        mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Starts empty; the first page arrives through updateView.
        mAdapter = new ReportListAdapter(null);
        mAdapter.addHeaderView(getHeaderView());
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setLoadMoreView(new MLoadMoreView());
        // Pre-increment, so the first load-more asks for page 2.
        mAdapter.setOnLoadMoreListener(() -> mPresenter.requestReportList(++index), mRecyclerView);
        // The query key reportid matches the extra that the details activity's injector reads.
        mAdapter.setOnItemClickListener((adapter, view, position) -> UIRouter.getInstance().openUri(this, "sqrb://news/reportdetails?reportid=" + mAdapter.getItem(position).getClueid(), null));

        findViewById(R.id.mAddReport).setOnClickListener(v -> ActivityUtil.startActivity(AddReportActivity.class));

    }


    public View getHeaderView() {
        View mHeaderView = getLayoutInflater().inflate(R.layout.news_layout_report_header, mRecyclerView, false);

        mContent = mHeaderView.findViewById(R.id.mContent);
        return mHeaderView;
    }


    @Override
    public View getStatueLayout(int type) {
        return null;
    }

    @Override
    public void updateView() {
        List<GetReportListResult> mResult = mPresenter.getReportListData();
        int total = mResult == null ? 0 : mResult.size();
        mAdapter.loadMoreComplete();

        // Fewer than 10 items marks the last page; for example, page 4 with 6 reports is appended
        // and loading stops.
        if (total < 10) {
            mAdapter.loadMoreEnd(false);
        }
        // On page 1 the refresh is closed, the list is replaced, and load-more is disabled if the
        // items do not fill the screen.
        if (index == 1) {
            mRefreshLayout.refreshComplete(true);
            mAdapter.setNewData(mResult);
            mAdapter.disableLoadMoreIfNotFullPage();
        } else {
            if (total > 0) {
                mAdapter.addData(mResult);
            }
        }

    }


    @Override
    public void updateArgeementView() {
        // Relies on mContent, which is set only when initView creates the header through
        // getHeaderView.
        mContent.setText(mPresenter.getAreementData().getBodys());
    }

    @Override
    public void setPresenter(ReportListContract.Presenter presenter) {
        mPresenter = presenter;
        mPresenter.bindPresenter();
    }
}
