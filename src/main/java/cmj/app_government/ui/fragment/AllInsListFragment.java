/*
 * Shows the institutions in one category as a vertical list and lets the user open or follow each
 * one. initData reads the category id and type flag that getInstance stored, asks the presenter
 * for page 1, and wires the adapter. The presenter replies through updateActiveList with the
 * fetched rows, and through refreshRecycler after a follow request. clickPosition carries the
 * tapped row from the child-click handler to that reply. With type 0 a row click opens the detail
 * screen; any other type sends the row on the RxBus as event 1001 and closes the host activity.
 */
package cmj.app_government.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cmj.app_government.R;
import cmj.app_government.adapter.AllInsListAdapter;
import cmj.app_government.bus.MsgEvent;
import cmj.app_government.bus.RxBus;
import cmj.app_government.mvp.contract.AllInsListConstract;
import cmj.app_government.mvp.presenter.AllInsListPresenter;
import cmj.app_government.ui.ins.InstitutionDetailsActivity;
import cmj.app_government.util.SimpleDividerItemDecoration;
import cmj.app_government.weight.GovernToast;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetGovernInsResult;
import cmj.baselibrary.util.AppUtils;
import cmj.baselibrary.util.DeviceUtils;
import cmj.baselibrary.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AllInsListFragment extends BaseFragment implements AllInsListConstract.View {

    private AllInsListConstract.Presenter presenter;

    private AllInsListAdapter adapter;
    private List<GetGovernInsResult> lists;
    private RecyclerView recyclerView;
    private int cId;
    private int clickPosition;
    private int typeIndex;
    private int pageIndex=1;

    /**
     * Stores the category id and type under the two argument keys that initData reads back. If a
     * key is missing there, the id defaults to -1 and the type to 0.
     */
    public static AllInsListFragment getInstance(int cid, int type) {
        AllInsListFragment sf = new AllInsListFragment();
        Bundle b = new Bundle();
        b.putInt("CLASS_CID_DATA", cid);
        b.putInt("CLASS_CID_TYPE", type);
        sf.setArguments(b);
        return sf;
    }

    @Override
    public void initView() {

    }

    @Override
    public void getEmptyData() {

    }

    @Override
    public void initData(Bundle bundle) {
        // The instance is not kept here. The presenter field is assigned only in setPresenter, so
        // the requestData call below relies on this constructor having passed itself back through
        // it.
        new AllInsListPresenter(this);
        Bundle bundle1 = getArguments();
        cId = bundle1.getInt("CLASS_CID_DATA", -1);
        typeIndex = bundle1.getInt("CLASS_CID_TYPE", 0);

        presenter.requestData(pageIndex, cId);

        lists = new ArrayList<>();
        adapter = new AllInsListAdapter(lists, typeIndex);

        recyclerView = contentView.findViewById(R.id.g_base_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity(), DeviceUtils.dp2px(getContext(), 1)));
        adapter.bindToRecyclerView(recyclerView);

        // Type 0 is browse mode: a tap opens InstitutionDetailsActivity with the row's ayid under
        // INS_DETAIL_ID. Any other type is pick mode: the chosen row goes out as event 1001 with
        // type 0, and the activity finishes.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (typeIndex == 0) {
                Bundle mBundle = new Bundle();
                mBundle.putInt("INS_DETAIL_ID", lists.get(position).getAyid());
                Intent intent = new Intent(getContext(), InstitutionDetailsActivity.class);
                intent.putExtras(mBundle);
                startActivity(intent);
            } else {
                RxBus.get().post(new MsgEvent<>(1001, 0, lists.get(position)));
                if (getActivity() != null) getActivity().finish();
            }
        });

        // A child-view click sends an order request for the row's ayid, but only when handleLogin
        // returns true. The position is saved so refreshRecycler can flip that row when the
        // presenter answers. The lambda parameter has the same name as the field, hence this.
        adapter.setOnItemChildClickListener((adapter, view, clickPosition) -> {
            if (AppUtils.handleLogin(getContext())) {
                this.clickPosition = clickPosition;
                presenter.postOrderData(lists.get(clickPosition).getAyid());
            } else {
                ToastUtil.showShort("您还没有登录，登录后才能关注哦！");
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.govern_base_recycler;
    }

    @Override
    public View getStatueLayout(int type) {
        return null;
    }

    @Override
    public void updateActiveList() {
        if (pageIndex == 1) {
            lists.clear();
        }
        lists.addAll(presenter.getActiveListData());
        int size = lists != null ? lists.size() : 0;
        adapter.loadMoreComplete();
        if (size < 20) {
            // With false, the end-of-data footer stays visible instead of being hidden.
            adapter.loadMoreEnd(false);
        }
        if (pageIndex == 1) {
            adapter.setNewData(lists);
            // Stops load-more from firing when the first page does not fill the screen.
            adapter.disableLoadMoreIfNotFullPage();
        } else {
            if (size > 1) {
                adapter.addData(presenter.getActiveListData());
            }
        }
    }

    @Override
    public void refreshRecycler() {
        // This assumes clickPosition still points at the clicked row. It is reset to -1 below, so
        // a second callback without a new click is ignored.
        if (clickPosition < 0) return;
        // Flips isorder between 1 and 0 locally instead of fetching again, with a grey toast for
        // unfollow and the normal toast for follow. setData then rebinds just that row.
        if (lists.get(clickPosition).getIsorder() == 1) {
            lists.get(clickPosition).setIsorder(0);
            GovernToast.showToastGrey(getContext(), "取消关注");
        } else {
            lists.get(clickPosition).setIsorder(1);
            GovernToast.showToast(getContext(), "关注成功");
        }
        adapter.setData(clickPosition, lists.get(clickPosition));
        clickPosition = -1;
    }

    @Override
    public void setPresenter(AllInsListConstract.Presenter presenter) {
        // Besides storing the presenter, this calls bindPresenter on it before initData makes any
        // request.
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }
}
