/*
 * Shows a pull-to-refresh, paged list of people, and tapping a row opens PersonDetailActivity with
 * that row's object. initData creates the presenter and the data list; initView wires refresh,
 * load-more, item clicks and the status layout, then shows the loading state. Refresh and
 * load-more both call requestData with pageIndex, and results come back through updateActiveList,
 * which merges the presenter's current page into data. An empty result ends refreshing, turns
 * pull-to-refresh off and shows the empty view through the handler.
 */
package cmj.app_government.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cmj.app_government.R;
import cmj.app_government.adapter.PersonListAdapter;
import cmj.app_government.mvp.contract.PersonListContract;
import cmj.app_government.mvp.presenter.PersonListPresenter;
import cmj.app_government.ui.person.PersonDetailActivity;
import cmj.app_government.util.SimpleDividerItemDecoration;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GovernPersonListResult;
import cmj.baselibrary.util.DeviceUtils;
import cmj.baselibrary.weight.adapterloadmore.MLoadMoreView;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;
import cmj.baselibrary.weight.statuslayoutmanager.OnStatusChildClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class HomePersonFragment extends BaseFragment implements PersonListContract.View {

    private RecyclerView mRecyclerView;
    private RefreshLayout mRefreshLayout;
    private PersonListContract.Presenter presenter;
    private PersonListAdapter adapter;
    private int pageIndex = 1;
    private List<GovernPersonListResult> data;

    /**
     * The no-argument Handler uses the looper of the thread that builds the fragment, so
     * showEmptyState from getEmptyData is posted there rather than run inline; only message 1 is
     * acted on.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int whatMsg = msg.what;
            if (whatMsg == 1) {
                showEmptyState();
            }
        }
    };

    @Override
    public void setPresenter(PersonListContract.Presenter presenter) {
        // The presenter field is only assigned here, so the refresh, load-more and status
        // listeners need this call to have happened before they fire.
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The new instance is not kept, so presenter stays null until setPresenter receives it.
        new PersonListPresenter(this);
        data = new ArrayList<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.govern_base_refresh_view;
    }

    @Override
    public void initView() {
        mRefreshLayout = (RefreshLayout) contentView.findViewById(R.id.govern_base_refresh);
        mRefreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // A refresh restarts at page 1, so updateActiveList replaces data instead of
                // appending to it.
                pageIndex = 1;
                presenter.requestData(pageIndex);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {
            }
        });
        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.govern_base_recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getContext()
                , ContextCompat.getDrawable(getContext(), R.drawable.line_divider)
                , DeviceUtils.dp2px(getContext(), 7.5f)));
        // The adapter starts with no list; setNewData(data) on the first page makes data the list
        // it shows, which the click handler then indexes.
        adapter = new PersonListAdapter(null);
        adapter.setLoadMoreView(new MLoadMoreView());
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(mRecyclerView);
        adapter.setOnLoadMoreListener(() -> {
            // pageIndex is raised before the request, for example from 1 to 2, so updateActiveList
            // takes the append branch for this page.
            pageIndex++;
            presenter.requestData(pageIndex);
        }, mRecyclerView);

        adapter.setOnItemClickListener((adapter, view, i) -> {
            Bundle bundle = new Bundle();
            // Position i indexes data, which is the adapter's list once page 1 has been set.
            bundle.putSerializable("PERSON_DATA", data.get(i));
            Intent intent = new Intent(getContext(), PersonDetailActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        });
        // Tapping the empty or error view calls bindPresenter again rather than requestData.
        initStatusLayout(mRecyclerView, R.drawable.wu_jigou, "暂时没有内容哦", new OnStatusChildClickListener() {
            @Override
            public void onCustomerChildClick(View view) {

            }

            @Override
            public void onEmptyChildClick(View view) {
                presenter.bindPresenter();
            }

            @Override
            public void onErrorChildClick(View view) {
                presenter.bindPresenter();
            }
        });

        showLoadingState();
    }

    @Override
    public void updateActiveList() {
        showSuccessLayout();
        if (pageIndex == 1) {
            data.clear();
            data.addAll(presenter.getActiveListData());
        }
        // SIZE is the size of the new page; a short page ends load-more here.
        int SIZE = 0;
        if (data != null) {
            SIZE = presenter.getActiveListData().size();
        }
        adapter.loadMoreComplete();
        // Page size is 20: a page of 12 rows gives SIZE 12 and ends load-more, with false keeping
        // the end footer visible, while a full page of 20 leaves load-more open.
        if (SIZE < 20) {
            adapter.loadMoreEnd(false);
        }
        if (pageIndex == 1) {
            mRefreshLayout.refreshComplete(true);
            adapter.setNewData(data);
            // After the first page, load-more is also turned off when the rows do not fill the
            // screen.
            adapter.disableLoadMoreIfNotFullPage();
        } else {
            if (SIZE > 0) {
                // Later pages go in through the adapter, whose list is data itself, so data and
                // the adapter stay in step.
                adapter.addData(presenter.getActiveListData());
            }
        }
    }

    @Override
    public void getEmptyData() {
        mRefreshLayout.refreshComplete(true);
        // Pull-to-refresh stays disabled after an empty result; nothing in this class turns it
        // back on.
        mRefreshLayout.setDisableRefresh(true);
        handler.sendEmptyMessage(1);
    }

    @Override
    public View getStatueLayout(int index) {
        return null;
    }

}
