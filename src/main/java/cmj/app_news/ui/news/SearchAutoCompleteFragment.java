/*
 * Shows autocomplete suggestions for the search keyword in a list with pull-to-refresh turned off,
 * and reports the keyword of a tapped row to the host through an OnItemClickListener. newInstance
 * puts the keyword and the list into the fragment's bundle. initData reads them back into the
 * adapter created in initView, and setData refreshes an already shown instance in place.
 */
package cmj.app_news.ui.news;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cmj.app_news.R;
import cmj.app_news.adapter.NewsAutoCompleteAdapter;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetNewsAutoComplete;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import java.util.ArrayList;

public class SearchAutoCompleteFragment extends BaseFragment {
    private static final String SEARCH_KEY = "SEARCH_KEY";
    private static final String AUTO_DATA = "AUTO_DATA";

    private NewsAutoCompleteAdapter mAdapter;
    private OnItemClickListener listener;


    public static SearchAutoCompleteFragment newInstance(String key, ArrayList<GetNewsAutoComplete> list) {

        Bundle args = new Bundle();
        args.putString(SEARCH_KEY, key);
        args.putParcelableArrayList(AUTO_DATA, list);

        SearchAutoCompleteFragment fragment = new SearchAutoCompleteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The keys match those newInstance writes. The row click handler is attached only in this
        // branch, so a null bundle leaves rows unclickable.
        if (savedInstanceState != null) {
            mAdapter.setKeyword(savedInstanceState.getString(SEARCH_KEY));
            mAdapter.setNewData(savedInstanceState.getParcelableArrayList(AUTO_DATA));
            mAdapter.setOnItemClickListener((adapter, view, position) -> {
                GetNewsAutoComplete itemData = (GetNewsAutoComplete) adapter.getItem(position);
                if (itemData != null) {
                    // listener is read at click time, so a later setItemClick takes effect without
                    // rebinding.
                    listener.onClick(itemData.getKeyworld());
                }
            });
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.base_fragment_public_list;
    }

    @Override
    public void initView() {
        RefreshLayout mRefreshLayout = (RefreshLayout) contentView.findViewById(R.id.mRefreshLayout);
        // Refresh is disabled because only the host fills this list.
        mRefreshLayout.setDisableRefresh(true);
        RecyclerView mRecyclerView = (RecyclerView) contentView.findViewById(R.id.mRecyclerView);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mAdapter = new NewsAutoCompleteAdapter();
        mAdapter.bindToRecyclerView(mRecyclerView);
    }


    /**
     * Uses the mAdapter made in initView, so it may only be called on an instance whose view
     * exists, as with the instance the host finds by tag.
     */
    public void setData(String key, ArrayList<GetNewsAutoComplete> list) {
        mAdapter.setKeyword(key);
        mAdapter.setNewData(list);
    }


    public void setItemClick(OnItemClickListener output) {
        this.listener = output;
    }


    public interface OnItemClickListener {
        void onClick(String text);
    }


}
