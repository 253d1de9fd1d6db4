/*
 * Shows the search-term page: a list of past searches with a header of hot-word tags. Both data
 * sets come from the presenter and are redrawn when it calls updateSearchHistoryList or
 * updateSearchHotWordView. Tapping a history row or a hot-word tag passes its word to the
 * OnTagClickListener set by the host. Tapping a row's delete child asks the presenter to remove
 * that entry.
 */
package cmj.app_news.ui.report;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cmj.app_news.R;
import cmj.app_news.adapter.ReportHotWordTagAdapter;
import cmj.app_news.adapter.SearchHistoryListAdapter;
import cmj.app_news.ui.report.contract.SearchMessageContract;
import cmj.app_news.ui.report.presenter.SearchMessagePresenter;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetReportSearchHotWordResult;
import cmj.baselibrary.weight.TagFlowLayoutCompact;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * Description:  输入搜索词页面
 */

public class SearchMessageFragment extends BaseFragment implements SearchMessageContract.View {


    /**
     * Assigned only through setPresenter; the history, hot-word and delete calls all read it.
     */
    private SearchMessageContract.Presenter mPresenter;

    private RecyclerView mRecyclerView;
    private SearchHistoryListAdapter mAdapter;

    private TextView mTitle;
    private TagFlowLayoutCompact mTagLayout;
    private ReportHotWordTagAdapter hotAdapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The presenter is not stored here; mPresenter is filled when setPresenter is called, and
        // that call also binds the presenter.
        new SearchMessagePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_fragment_search_message;
    }

    @Override
    public void initView() {

        mRecyclerView = contentView.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mAdapter = new SearchHistoryListAdapter();
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.bindToRecyclerView(mRecyclerView);
        // The hot-word block is the list's header, so it scrolls above the history rows.
        mAdapter.addHeaderView(getHeaderView());
        // History rows forward their word to the host's listener, which must be set before a row
        // is tapped.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // 列表进入搜索
            listener.onClick((String) adapter.getItem(position));
        });
        // Only the delete child reaches here; the presenter gets the tapped position and changes
        // the stored history.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // 删除点击
            mPresenter.removeHistory(position);
        });
    }

    // 头布局
    private View getHeaderView() {
        View header = getLayoutInflater().inflate(R.layout.news_layout_search_message_header, mRecyclerView, false);
        mTitle = header.findViewById(R.id.mTitle);
        mTagLayout = header.findViewById(R.id.mTagLayout);
        mTagLayout.setIsOpenSelected(false);
        // The tapped tag's item is read back from the layout's adapter as a hot-word result, and
        // its searchkey goes to the same listener as history rows.
        mTagLayout.setOnTagClickListener((view, position, parent) -> {
            // 热词进入搜索
            listener.onClick(((GetReportSearchHotWordResult) mTagLayout.getAdapter().getItem(position)).getSearchkey());
            return false;
        });
        hotAdapter = new ReportHotWordTagAdapter(mActivity);
        mTagLayout.setAdapter(hotAdapter);
        return header;
    }

    /**
     * Callback that receives the chosen search word; SearchActivity sets it every time it switches
     * to this page.
     */
    private OnTagClickListener listener;

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    public interface OnTagClickListener {
        void onClick(String searchKey);
    }

    /**
     * Arguments are left empty; the page takes no parameters.
     */
    public static SearchMessageFragment newInstance() {
        Bundle args = new Bundle();
        SearchMessageFragment fragment = new SearchMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onResume() {
        super.onResume();
        // History is reloaded each time the fragment resumes, so it reflects what the presenter
        // returns at that moment.
        updateSearchHistoryList();
    }

    @Override
    public void setPresenter(SearchMessageContract.Presenter presenter) {
        mPresenter = presenter;
        mPresenter.bindPresenter();
    }

    @Override
    public void updateSearchHistoryList() {
        List<String> data = mPresenter.getSearchHistoryData();
        // setNewData replaces all rows but leaves the hot-word header in place.
        mAdapter.setNewData(data);
    }

    @Override
    public void updateSearchHotWordView() {
        hotAdapter.updateTagDataList(mPresenter.getSearchHotWordData());
        // The tag adapter's data is replaced first, and changeAdapter then makes the layout redraw
        // its tags from it.
        mTagLayout.changeAdapter();
    }

    @Override
    public View getStatueLayout(int statue) {
        return null;
    }

    @Override
    public Context getContexts() {
        return mActivity;
    }
}
