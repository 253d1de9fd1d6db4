/*
 * Shows the record list for one governid read from the arguments, with no dividers, click handling
 * or load-more listener. initData reads the id, creates the presenter, and builds the adapter and
 * RecyclerView, so contentView must exist by then; initView is empty. The presenter reports back
 * through updateActiveList or getEmptyData.
 */
package cmj.app_government.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cmj.app_government.R;
import cmj.app_government.adapter.PersonRecordListAdapter;
import cmj.app_government.mvp.contract.PersonRecordListContract;
import cmj.app_government.mvp.presenter.PersonRecordListPresenter;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetGovernPersonRecordResult;

import java.util.ArrayList;
import java.util.List;

public class PersonRecordListFragment extends BaseFragment implements PersonRecordListContract.View {

    private RecyclerView recyclerView;
    private PersonRecordListContract.Presenter presenter;
    private PersonRecordListAdapter adapter;
    private List<GetGovernPersonRecordResult> lists;
    private int pageIndex = 1;

    private int governid;

    /**
     * Stores governid under CLASS_PERSON_RE_ID_DATA, which initData reads back.
     */
    public static PersonRecordListFragment getInstance(int governid) {
        PersonRecordListFragment fragment = new PersonRecordListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("CLASS_PERSON_RE_ID_DATA", governid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void updateActiveList() {
        // No load-more listener is set, so pageIndex stays at 1 and each result replaces the
        // contents of lists.
        if (pageIndex == 1) {
            lists.clear();
        }
        lists.addAll(presenter.getActiveListData());
        int SIZE = 0;
        if (lists != null) {
            // SIZE counts every row in lists; below 20 the footer is ended with false, which keeps
            // its end view visible.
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
            if (SIZE > 1) {
                adapter.addData(presenter.getActiveListData());
            }
        }
    }

    @Override
    public void getEmptyData() {
        // An empty result only ends load-more; there is no empty view.
        adapter.loadMoreEnd(false);
    }

    @Override
    public View getStatueLayout(int index) {
        return null;
    }

    @Override
    public void setPresenter(PersonRecordListContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        governid = getArguments().getInt("CLASS_PERSON_RE_ID_DATA");
        new PersonRecordListPresenter(this, governid);
        lists = new ArrayList<>();
        // The adapter is built on lists, so refilling lists in updateActiveList changes its rows.
        adapter = new PersonRecordListAdapter(lists);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.g_base_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.bindToRecyclerView(recyclerView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.govern_base_recycler;
    }

    @Override
    public void initView() {

    }
}
