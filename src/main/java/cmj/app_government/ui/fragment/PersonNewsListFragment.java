/*
 * Shows a paged news list for one governid taken from the arguments, and tapping a row hands that
 * item to ChoiceSkip.newsListSkip with the host activity. initData creates the presenter, and
 * initView builds the list, the load-more listener and the click handler. Each load-more raises
 * pageIndex and requests that page, and updateActiveList adds the returned rows to lists, the list
 * the adapter was built on, then refreshes the view. This list has no status layout, so an empty
 * result only ends load-more.
 */
package cmj.app_government.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cmj.app_government.R;
import cmj.app_government.adapter.PersonNewsListAdapter;
import cmj.app_government.mvp.contract.PersonNewsListContract;
import cmj.app_government.mvp.presenter.PersonNewsListPresenter;
import cmj.app_government.util.SimpleDividerItemDecoration;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.gowhere.ChoiceSkip;
import cmj.baselibrary.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class PersonNewsListFragment extends BaseFragment implements PersonNewsListContract.View {

    private PersonNewsListContract.Presenter presenter;
    private PersonNewsListAdapter adapter;
    private RecyclerView recyclerView;
    private List<GetNewsListResult> lists;
    private int pageIndex = 1;

    private int governid;

    /**
     * Stores governid under CLASS_PERSON_ID_DATA, which initData reads back.
     */
    public static PersonNewsListFragment getInstance(int governid) {
        PersonNewsListFragment fragment = new PersonNewsListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("CLASS_PERSON_ID_DATA", governid);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        governid = getArguments().getInt("CLASS_PERSON_ID_DATA");
        new PersonNewsListPresenter(this, governid);
    }

    @Override
    public int getLayoutId() {
        return R.layout.govern_base_recycler;
    }

    @Override
    public void initView() {
        lists = new ArrayList<>();
        adapter = new PersonNewsListAdapter(lists);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.g_base_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity(), DeviceUtils.dp2px(getContext(), 1f)));
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(() -> {
            pageIndex++;
            presenter.requestData(pageIndex);
        }, recyclerView);
        adapter.setOnItemClickListener((adapter, view, i) -> {
            //新闻点击
            GetNewsListResult result = (GetNewsListResult) adapter.getItem(i);
            ChoiceSkip.newsListSkip(mActivity, result);
        });
    }

    @Override
    public void updateActiveList() {
        if (pageIndex == 1) {
            lists.clear();
        }
        // Rows from every page are added to lists, so SIZE below counts all rows loaded so far.
        lists.addAll(presenter.getActiveListData());
        int SIZE = 0;
        if (lists != null) {
            SIZE = lists.size();
        }
        adapter.loadMoreComplete();
        if (SIZE < 20) {
            adapter.loadMoreEnd(false);
        }

        if (pageIndex == 1) {
            adapter.setNewData(lists);
            adapter.disableLoadMoreIfNotFullPage();
        } else {
            // Later pages are already in lists, which the adapter holds, so a full refresh is
            // used; a total of 0 or 1 rows skips it.
            if (SIZE > 1) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void getEmptyData() {
        // Only the load-more footer changes; no empty view is shown.
        adapter.loadMoreEnd(false);
    }


    @Override
    public void setPresenter(PersonNewsListContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public View getStatueLayout(int index) {
        return null;
    }
}
