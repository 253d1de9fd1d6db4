/*
 * Shows paged search results for one keyword, with pull-to-refresh, load-more on scroll, and
 * loading and empty status views. initView builds the views and shows the loading state. initData
 * reads the keyword from the bundle, wires up the adapter and creates a SearchResultPresenter;
 * mPresenter is filled only through setPresenter. The presenter fetches pages by number, and
 * updateSearchResultList merges each page into the adapter according to index. setSearchKey
 * restarts the same flow for a new keyword on an instance that is reused.
 */
package cmj.app_news.ui.news;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cmj.app_news.R;
import cmj.app_news.adapter.SeachListAdapter;
import cmj.app_news.ui.news.contract.SearchResultContract;
import cmj.app_news.ui.news.presenter.SearchResultPresenter;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.gowhere.ChoiceSkip;
import cmj.baselibrary.weight.adapterloadmore.MLoadMoreView;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;
import cmj.baselibrary.weight.statuslayoutmanager.OnStatusChildClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class SearchResultFragment extends BaseFragment implements SearchResultContract.View {
    private static final String SEARCH_KEY = "SEARCH_KEY";

    private SearchResultContract.Presenter mPresenter;

    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private SeachListAdapter mAdapter;
    private String mSearchword;
    /**
     * Number of the page last requested, starting at 1; load-more increments it, and both refresh
     * and setSearchKey reset it.
     */
    private int index = 1;//默认第一页

    public static SearchResultFragment newInstance(String keywork) {
        Bundle arg = new Bundle();
        arg.putString(SEARCH_KEY, keywork);
        SearchResultFragment fragment = new SearchResultFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // BaseFragment passes getArguments() here, so this is the bundle newInstance filled.
        if (savedInstanceState == null) {
            // Without a bundle, no adapter, listener or presenter is set up.
            return;
        }

        mAdapter = new SeachListAdapter(null);
        mAdapter.setLoadMoreView(new MLoadMoreView());
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.bindToRecyclerView(mRecyclerView);

        // The increment happens before the request, so after page 1 the first scroll to the end
        // asks for page 2.
        mAdapter.setOnLoadMoreListener(() -> mPresenter.requestData(++index), mRecyclerView);


        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            GetNewsListResult item = (GetNewsListResult) adapter.getItem(position);
            ChoiceSkip.newsListSkip(mActivity, item);
        });

        // Clicks on inner items open the same target as a click on the row.
        mAdapter.setOnInnerItemClickListener((adapter, view, position) -> {
            GetNewsListResult item = (GetNewsListResult) adapter.getItem(position);
            ChoiceSkip.newsListSkip(mActivity, item);
        });

        mRefreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // Refresh restarts at page 1, so updateSearchResultList replaces the list instead
                // of appending to it.
                index = 1;
                mPresenter.requestData(index);
            }

            @Override
            public void onRefreshComplete(boolean isRefresh) {

            }
        });


        mSearchword = savedInstanceState.getString(SEARCH_KEY);
        mAdapter.setKeyword(mSearchword);
        // Created last, after the keyword is in place; the presenter object itself is not kept
        // here.
        new SearchResultPresenter(this, mSearchword);
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_fragment_search_result;
    }

    @Override
    public void initView() {

        mRefreshLayout = (RefreshLayout) contentView.findViewById(R.id.mRefreshLayout);
        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.mRecyclerView);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        initStatusLayout(mRecyclerView, R.drawable.wu_sousuo, "没有搜索到相关内容~", new OnStatusChildClickListener() {
            @Override
            public void onErrorChildClick(View view) {

            }

            @Override
            public void onEmptyChildClick(View view) {

            }

            @Override
            public void onCustomerChildClick(View view) {

            }
        });

        // The loading state stays until updateSearchResultList shows either the results or the
        // empty state.
        showLoadingState();

    }

    public void setSearchKey(String key) {
        mSearchword = key;
        index = 1;

        // Clearing the data first keeps rows from the previous keyword out of view while the new
        // first page loads.
        mAdapter.setNewData(null);

        mAdapter.setKeyword(mSearchword);
        new SearchResultPresenter(this, mSearchword);
    }

    @Override
    public void setPresenter(SearchResultContract.Presenter presenter) {
        mPresenter = presenter;
        mPresenter.bindPresenter();
    }

    @Override
    public void updateSearchResultList() {
        List<GetNewsListResult> data = mPresenter.getData();
        // A null page counts as 0 results.
        int size = data != null ? data.size() : 0;

        mAdapter.loadMoreComplete();
        // A page is treated as full at 10 items: a page of 7 ends load-more, while a page of 10
        // leaves it open. Passing false keeps the end-of-list footer visible.
        if (size < 10) {
            mAdapter.loadMoreEnd(false);
        }

        // Page 1 replaces the data; later pages are appended.
        if (index == 1) {
            // The empty state is posted to the RecyclerView's queue, so it is shown on a later
            // turn of the main thread.
            if (size == 0) {
                //没有搜索到数据
                mRecyclerView.post(() -> showEmptyState());

            } else {
                //成功展示数据
                showSuccessLayout();
                mAdapter.setNewData(data);
            }
            // Load-more is turned off when page 1 does not fill the screen, and refreshComplete
            // ends any pull-to-refresh that asked for this page.
            mAdapter.disableLoadMoreIfNotFullPage();
            mRefreshLayout.refreshComplete();

        } else {
            // An empty later page appends nothing; load-more was already ended above, since 0 is
            // less than 10.
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
    }

    @Override
    public View getStatueLayout(int statues) {
        // Returns no custom status layout.
        return null;
    }
}
