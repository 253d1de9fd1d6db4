/*
 * Shows a paged information list for one agid taken from the fragment's arguments, and tapping a
 * row opens GovernInfoDetailActivity with that row's infoid. The view, adapter, load-more, click
 * handling and status layout are all built in initData, so contentView must already be inflated
 * when it runs, and initView stays empty. Load-more raises pageIndex and asks the presenter for
 * that page, and updateActiveList merges the result into lists. Through RxBus the fragment posts a
 * 1004 event after each first page and reloads from page 1 when a 1003 event with its agid and
 * data 0 arrives.
 */
package cmj.app_government.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cmj.app_government.R;
import cmj.app_government.adapter.InsInfoListAdapter;
import cmj.app_government.bus.MsgEvent;
import cmj.app_government.bus.RxBus;
import cmj.app_government.mvp.contract.InsInfoListContract;
import cmj.app_government.mvp.presenter.InsInfoListPresenter;
import cmj.app_government.ui.info.GovernInfoDetailActivity;
import cmj.app_government.util.SimpleDividerItemDecoration;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetGovernInsInfoListResult;
import cmj.baselibrary.util.DeviceUtils;
import cmj.baselibrary.weight.statuslayoutmanager.OnStatusChildClickListener;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

public class InsInfoListFragment extends BaseFragment implements InsInfoListContract.View {

    private RecyclerView recyclerView;
    private InsInfoListAdapter adapter;
    private InsInfoListContract.Presenter presenter;
    private List<GetGovernInsInfoListResult> lists;
    private int pageIndex = 1;
    private int agid;
    private Disposable disposable;

    /**
     * Stores agid in the arguments under CLASS_AGID_DATA, where initData reads it back; creating
     * the fragment this way makes sure the argument exists.
     */
    public static InsInfoListFragment getInstance(int agid) {
        InsInfoListFragment fragment = new InsInfoListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("CLASS_AGID_DATA", agid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        agid = getArguments().getInt("CLASS_AGID_DATA");
        // The presenter is built with agid and is not stored here; the field is only set in
        // setPresenter.
        new InsInfoListPresenter(this, agid);
        lists = new ArrayList<>();
        // The adapter and the fragment share the same lists object, so clearing and refilling it
        // on page 1 changes what the adapter holds.
        adapter = new InsInfoListAdapter(lists);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.g_base_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity(), DeviceUtils.dp2px(getContext(), 1f)));
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(() -> {
            pageIndex++;
            presenter.requestData(pageIndex);
        }, recyclerView);
        adapter.setOnItemClickListener((adapter, view, i) -> {
            Bundle bundle = new Bundle();
            // Position i indexes lists, the adapter's own list, so the tapped row and the infoid
            // sent match.
            bundle.putInt("GOVERN_INFO_DETAIL", lists.get(i).getInfoid());
            Intent intent = new Intent(getContext(), GovernInfoDetailActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        });
        initStatusLayout(recyclerView, R.drawable.wu_dongtai, "暂时没有资讯哦", new OnStatusChildClickListener() {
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
        // The list starts in the loading state; updateActiveList switches to the content layout
        // and getEmptyData to the empty view.
        showLoadingState();
        setRxBusGetData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.govern_base_recycler;
    }

    @Override
    public void initView() {

    }

    @Override
    public void updateActiveList() {
        // Same paging rule as the other lists: page 1 clears and replaces, later pages append and
        // use the size of the returned page to decide the end.
        showSuccessLayout();
        if (pageIndex == 1) {
            lists.clear();
            lists.addAll(presenter.getActiveListData());
        }
        int SIZE = 0;
        if (lists != null) {
            SIZE = presenter.getActiveListData().size();
        }
        adapter.loadMoreComplete();
        // With a page size of 20, a returned page of 7 rows gives SIZE 7 and ends load-more.
        if (SIZE < 20) {
            adapter.loadMoreEnd(false);
        }

        if (pageIndex == 1) {
            adapter.setNewData(lists);
            adapter.disableLoadMoreIfNotFullPage();
            // This event is posted only after a first page, never after an appended page.
            RxBus.get().post(new MsgEvent(1004, 0, ""));
        } else {
            // Appends when the new page has rows.
            if (SIZE > 0) {
                adapter.addData(presenter.getActiveListData());
            }
        }
    }

    @Override
    public void getEmptyData() {
        // The empty view is shown through the handler's message 1 instead of being called
        // directly.
        handler.sendEmptyMessage(1);
    }

    @Override
    public View getStatueLayout(int index) {
        return null;
    }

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
    public void setPresenter(InsInfoListContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void onDestroyView() {
        // Disposing here stops bus events from reaching the presenter after the view is gone;
        // disposable is null if setRxBusGetData never ran.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroyView();
    }

    private void setRxBusGetData() {
        // The subscription is held until the view is destroyed.
        disposable = RxBus.get().toFlowable(MsgEvent.class).subscribe(msgEvent -> {
            int rq = msgEvent.getRequest();
            // Both the request code and agid must match, so events for other agid values are
            // ignored; this list reacts to data 0, while the question list reacts to data 1.
            if (rq == 1003 && msgEvent.getType() == agid) {
                int data = (int) (msgEvent.getData());
                if (data == 0) {
                    pageIndex = 1;
                    presenter.bindPresenter();
                }
            }
        });
    }
}
