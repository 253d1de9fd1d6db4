/*
 * Shows the idle search page: a RecyclerView of past keywords whose header holds a flow layout of
 * hot-word tags. A presenter created in initData supplies both lists, and the two update methods
 * refresh the adapters from its data; the history is reloaded on every onResume. A click on a
 * history row or a hot tag passes the word to the host's OnTagClickListener. A child-view click
 * inside a row asks the presenter to remove that history entry.
 */
package cmj.app_news.ui.news;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cmj.app_news.R;
import cmj.app_news.adapter.HotWordTagAdapter;
import cmj.app_news.adapter.SearchHistoryListAdapter;
import cmj.app_news.ui.news.contract.SearchMessageContract;
import cmj.app_news.ui.news.presenter.SearchMessagePresenter;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetSearchHotWordResult;
import cmj.baselibrary.weight.TagFlowLayoutCompact;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class SearchMessageFragment extends BaseFragment implements SearchMessageContract.View {

    private SearchMessageContract.Presenter mPresenter;
    private RecyclerView mRecyclerView;
    private SearchHistoryListAdapter mAdapter;
    private TextView mTitle;
    private TagFlowLayoutCompact mTagLayout;
    private HotWordTagAdapter hotAdapter;


    private OnTagClickListener listener;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The presenter object is not kept here; mPresenter is set only when setPresenter is
        // called.
        new SearchMessagePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_fragment_search_message;
    }

    @Override
    public void initView() {

        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));

        mAdapter = new SearchHistoryListAdapter();
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.addHeaderView(getHeaderView());
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The row item is the keyword string itself, as the cast shows; the host must set
            // listener before the first click.
            listener.onClick((String) adapter.getItem(position));
        });
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The entry at the clicked row's position is removed through the presenter.
            mPresenter.removeHistory(position);
        });

    }

    /**
     * 获取View的布局，并初始化相关view
     */
    private View getHeaderView() {
        // The RecyclerView is passed only to supply layout params; attachToRoot is false because
        // the adapter attaches the view as a header.
        View headerView = getLayoutInflater().inflate(R.layout.news_layout_search_message_header, mRecyclerView, false);

        mTitle = (TextView) headerView.findViewById(R.id.mTitle);
        mTagLayout = (TagFlowLayoutCompact) headerView.findViewById(R.id.mTagLayout);
        // Tags act as plain buttons and keep no selected state.
        mTagLayout.setIsOpenSelected(false);

        mTagLayout.setOnTagClickListener((view, position, parent) -> {
            // The tag's item is read from the layout's own adapter and cast to
            // GetSearchHotWordResult; its name is the word passed on.
            listener.onClick(((GetSearchHotWordResult) mTagLayout.getAdapter().getItem(position)).getName());//将热词传给主Activity
            return false;
        });
        hotAdapter = new HotWordTagAdapter(mActivity);
        mTagLayout.setAdapter(hotAdapter);


        return headerView;
    }


    public void setOnTagClickListener(OnTagClickListener output) {
        this.listener = output;
    }

    public static SearchMessageFragment newInstance() {

        Bundle args = new Bundle();

        SearchMessageFragment fragment = new SearchMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onResume() {
        super.onResume();
        updateSearchHistoryList();//onResume界面时候都执行一次，更新搜索历史列表
    }

    @Override
    public void setPresenter(SearchMessageContract.Presenter presenter) {
        mPresenter = presenter;
        // bindPresenter is called right after the presenter is stored, so any callback it makes
        // already finds mPresenter set.
        mPresenter.bindPresenter();
    }

    @Override
    public void updateSearchHistoryList() {
        List<String> searchHistoryData = mPresenter.getSearchHistoryData();
        mAdapter.setNewData(searchHistoryData);
    }

    @Override
    public void updateSearchHotWordView() {
        hotAdapter.updateTagDataList(mPresenter.getSearchHotWordData());
        // changeAdapter redraws the tags after the adapter's data list has been replaced.
        mTagLayout.changeAdapter();
    }

    @Override
    public Context getContexts() {
        return mActivity;
    }

    @Override
    public View getStatueLayout(int statues) {
        // Returns no custom status layout for this page.
        return null;
    }


    public interface OnTagClickListener {
        void onClick(String text);
    }

}
