/*
 * Shows the question list for one agid and, when a row is tapped, opens that question's detail
 * route through UIRouter. initData creates the presenter with agid, and initView builds lists, the
 * adapter and the RecyclerView and subscribes to RxBus. Each time the fragment is shown again,
 * onHiddenChanged rebuilds the status layout and reloads page 1. Results arrive in
 * updateActiveList, which refills lists and posts a 1004 event; an empty result shows the empty
 * view and posts the same event, and a 1003 event with this agid and data 1 also reloads from page
 * 1.
 */
package cmj.app_government.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cmj.app_government.R;
import cmj.app_government.adapter.InsQuestionListAdapter;
import cmj.app_government.bus.MsgEvent;
import cmj.app_government.bus.RxBus;
import cmj.app_government.mvp.contract.InsQuestionListContract;
import cmj.app_government.mvp.presenter.InsQuestionListPresenter;
import cmj.app_government.util.SimpleDividerItemDecoration;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetGovernInsQuestionResult;
import cmj.baselibrary.util.DeviceUtils;

import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

public class InsQuestionListFragment extends BaseFragment implements InsQuestionListContract.View {

    private RecyclerView recyclerView;
    private InsQuestionListAdapter adapter;
    private InsQuestionListContract.Presenter presenter;
    private List<GetGovernInsQuestionResult> lists;
    private int pageIndex = 1;
    private int agid;
    private Disposable busDisposable;

    /**
     * Stores agid under CLASS_Q_AGID_DATA, which initData reads back.
     */
    public static InsQuestionListFragment getInstance(int agid) {
        InsQuestionListFragment fragment = new InsQuestionListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("CLASS_Q_AGID_DATA", agid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        agid = getArguments().getInt("CLASS_Q_AGID_DATA");
        new InsQuestionListPresenter(this, agid);
    }

    @Override
    public int getLayoutId() {
        return R.layout.govern_base_recycler;
    }

    @Override
    public void initView() {
        // lists is created here, not in initData, so updateActiveList and the click handler need
        // initView to have run first.
        lists = new ArrayList<>();
        adapter = new InsQuestionListAdapter(lists);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.g_base_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity(), DeviceUtils.dp2px(getContext(), 1f)));
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener((adapter, view, i) ->
                UIRouter.getInstance().openUri(getContext(), "sqrb://government/govern_question_detial?pid=" + lists.get(i).getQid(), null));
        setRxBusGetData();
    }

    @Override
    public void updateActiveList() {
        // Unlike the other lists, this one sets no load-more listener, so pageIndex stays at 1.
        showSuccessLayout();
        if (pageIndex == 1) {
            // Clearing and then adding means page 1 ends up holding exactly the presenter's
            // current rows.
            lists.clear();
        }
        lists.addAll(presenter.getActiveListData());
        int SIZE = 0;
        if (lists != null) {
            // SIZE here is the total in lists after adding; 15 rows gives 15, which ends load-more
            // because 15 < 20.
            SIZE = lists.size();
        }
        adapter.loadMoreComplete();
        if (SIZE < 20) {
            adapter.loadMoreEnd(false);
        }

        if (pageIndex == 1) {
            adapter.setNewData(lists);
            adapter.disableLoadMoreIfNotFullPage();
            // Posted after every first-page load, as in the empty case, so a listener hears of
            // both outcomes.
            RxBus.get().post(new MsgEvent(1004, 0, ""));
        } else {
            if (SIZE > 1) {
                adapter.addData(presenter.getActiveListData());
            }
        }
    }

    @Override
    public void getEmptyData() {
        // An empty result shows the empty view and posts the 1004 event; this class never posts
        // message 3, so the handler does not fire.
        showEmptyState();
        RxBus.get().post(new MsgEvent(1004, 0, ""));
    }

    @Override
    public void setPresenter(InsQuestionListContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    /**
     * Each time the fragment becomes visible, the status layout is rebuilt and put back into its
     * loading state, and the first page is loaded again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            // The status layout is only set up here, so the loading state first appears when the
            // fragment is shown again after being hidden.
            initStatusLayout(recyclerView);
            showLoadingState();
            pageIndex = 1;
            presenter.bindPresenter();
        }
    }

    @Override
    public View getStatueLayout(int index) {
        return null;
    }

    @Override
    public void onDestroyView() {
        // Disposing stops bus events from calling the presenter once the view is gone.
        if (busDisposable != null) {
            busDisposable.dispose();
        }
        super.onDestroyView();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int whatMsg = msg.what;
            if (whatMsg == 3) {
                showEmptyState();
            }
        }
    };

    private void setRxBusGetData() {
        busDisposable = RxBus.get().toFlowable(MsgEvent.class).subscribe(msgEvent -> {
            int rq = msgEvent.getRequest();
            // Only events for this agid with data 1 reload this list; the information list for the
            // same agid reacts to data 0.
            if (rq == 1003 && msgEvent.getType() == agid) {
                int data = (int) (msgEvent.getData());
                if (data == 1) {
                    pageIndex = 1;
                    presenter.bindPresenter();
                }
            }
        });
    }
}
