/*
 * Shows paged results for one search key in a pull-to-refresh list. The key arrives in the
 * arguments or through setSearchKey, and each time a new SearchResultPresenter is made for it.
 * index holds the page being asked for: a refresh sets it to 1, and a load-more raises it.
 * updateSearchResultList then replaces the list for page 1 or appends for later pages. A page with
 * fewer than 10 rows marks the end of loading.
 */
package cmj.app_news.ui.report;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cmj.app_news.R;
import cmj.app_news.adapter.ReportListAdapter;
import cmj.app_news.ui.report.contract.SearchResultContract;
import cmj.app_news.ui.report.presenter.SearchResultPresenter;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.data.result.GetReportListResult;
import cmj.baselibrary.gowhere.ChoiceSkip;
import cmj.baselibrary.weight.adapterloadmore.MLoadMoreView;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class SearchResultFragment extends BaseFragment implements SearchResultContract.View {

    /**
     * Argument key under which newInstance stores the search key read back in initData.
     */
    private static final String SEARCH_KEY = "SEARCH_KEY";
    private SearchResultContract.Presenter mPresenter;

    private RecyclerView mRecyclerView;
    private RefreshLayout mRefreshLayout;
    private ReportListAdapter mAdapter;
    /**
     * The current search key, also given to the adapter for its keyword.
     */
    private String mSearchword;

    public static SearchResultFragment newInstance(String searchKey) {

        Bundle args = new Bundle();
        args.putString(SEARCH_KEY, searchKey);
        SearchResultFragment fragment = new SearchResultFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // BaseFragment passes getArguments() here, so this is the bundle newInstance filled.
        if (savedInstanceState != null) {
            mAdapter = new ReportListAdapter(null);
            mAdapter.setLoadMoreView(new MLoadMoreView());
            mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
            mAdapter.bindToRecyclerView(mRecyclerView);
            // The page number goes up before the request, so from page 1 the next load asks for
            // page 2.
            mAdapter.setOnLoadMoreListener(() -> {// load more
                mPresenter.requestData(++index);
            }, mRecyclerView);

            mAdapter.setOnItemClickListener((adapter, view, position) -> {
                GetNewsListResult item = (GetNewsListResult) adapter.getItem(position);
                ChoiceSkip.newsListSkip(mActivity, item);
            });
            mRefreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefreshBegin(boolean isRefresh) {
                    // A refresh goes back to page 1, which makes updateSearchResultList replace
                    // the rows instead of appending.
                    index = 1;
                    mPresenter.requestData(index);
                }

                @Override
                public void onRefreshComplete(boolean isSuccess) {

                }
            });
            mSearchword = savedInstanceState.getString(SEARCH_KEY);
            // 记录关键词
            mAdapter.setKeyword(mSearchword);
            // The presenter gets the key at construction, so a new one is built whenever the key
            // changes.
            new SearchResultPresenter(this, mSearchword);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.news_fragment_search_result;
    }

    @Override
    public void initView() {
        mRefreshLayout = contentView.findViewById(R.id.mRefreshLayout);
        mRecyclerView = contentView.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Page number of the latest request; 1 means the first page.
     */
    private int index = 1;

    /**
     * A new key starts over: page 1, rows cleared, adapter keyword updated, and a fresh presenter
     * for the new key.
     */
    public void setSearchKey(String searchKey) {
        mSearchword = searchKey;
        index = 1;
        // 清理原有的数据
        mAdapter.setNewData(null);
        mAdapter.setKeyword(mSearchword);
        new SearchResultPresenter(this, mSearchword);
    }

    @Override
    public View getStatueLayout(int statue) {
        return null;
    }

    @Override
    public void setPresenter(SearchResultContract.Presenter presenter) {
        mPresenter = presenter;
        mPresenter.bindPresenter();
    }

    @Override
    public void updateSearchResultList() {
        List<GetReportListResult> data = mPresenter.getData();
        // A null result counts as zero rows.
        int dataSize = data == null ? 0 : data.size();
        mAdapter.loadMoreComplete();
        // Fewer than 10 rows means the last page: with 7 rows returned, loading more is ended.
        if (dataSize < 10) {
            mAdapter.loadMoreEnd(false);
        }
        // Page 1 replaces the list and finishes a pull-to-refresh; later pages append only when
        // rows came back.
        if (index == 1) {
            mAdapter.setNewData(data);
            // 数据不满一屏时关闭加载更多
            mAdapter.disableLoadMoreIfNotFullPage();
            mRefreshLayout.refreshComplete();
        } else {
            //成功获取更多数据
            if (dataSize > 0) {
                mAdapter.addData(data);
            }
        }
    }
}
