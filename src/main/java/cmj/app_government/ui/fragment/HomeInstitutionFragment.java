/*
 * Lists the institutions the user follows, with pull-to-refresh and a header row whose button
 * opens the full institution list. When the user is logged out, or the presenter reports no data,
 * the adapter shows an empty view whose button either starts login or opens the full list, and
 * refresh is disabled. Logging in, or receiving RxBus event 1002 with type 0, restores the header,
 * enables refresh again and asks the presenter for data. That data arrives in updateActiveList.
 * Each refresh first saves the presenter's last time under LOCAL_TIME, and the adapter is given
 * that saved value on the next update.
 */
package cmj.app_government.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cmj.app_government.R;
import cmj.app_government.adapter.UserInsListAdapter;
import cmj.app_government.bus.MsgEvent;
import cmj.app_government.bus.RxBus;
import cmj.app_government.mvp.contract.InstitutionListContract;
import cmj.app_government.mvp.presenter.InstitutionListPresenter;
import cmj.app_government.ui.ins.AllInstitutionListActivity;
import cmj.app_government.ui.ins.InstitutionDetailsActivity;
import cmj.app_government.util.SimpleDividerItemDecoration;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetGovernInsUserListResult;
import cmj.baselibrary.util.AppUtils;
import cmj.baselibrary.util.DeviceUtils;
import cmj.baselibrary.util.SPUtils;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class HomeInstitutionFragment extends BaseFragment implements InstitutionListContract.View {

    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private View header;
    /**
     * Names the shared-preferences store that keeps the refresh time under the key LOCAL_TIME.
     */
    public static final String REFRESH_DATE = "REFRESH_DATE";

    private List<GetGovernInsUserListResult> lists;
    private UserInsListAdapter adapter;

    private InstitutionListContract.Presenter presenter;

    private Disposable mRxBusDisposable;

    @Override
    public void initView() {
        mRefreshLayout = (RefreshLayout) contentView.findViewById(R.id.govern_base_refresh);
        mRefreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // The value is saved before requestData runs, so updateActiveList later passes the
                // adapter the time from before this refresh.
                SPUtils.getInstance(REFRESH_DATE).put("LOCAL_TIME", presenter.getLastTime());
                presenter.requestData();
            }

            @Override
            public void onRefreshComplete(boolean isSuccess) {

            }
        });

        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.govern_base_recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getContext()
                , ContextCompat.getDrawable(getContext(), R.drawable.line_divider)
                , DeviceUtils.dp2px(getContext(), 1)));

        // Starts empty; rows come only through setNewData in the callbacks below.
        adapter = new UserInsListAdapter(null);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(mRecyclerView);

        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Hides the row's remind mark on tap. position counts data rows only, but
            // getViewByPosition uses adapter positions where the header takes slot 0. That is why
            // position + 1 is used: data row 0 sits at adapter row 1.
            adapter.getViewByPosition(mRecyclerView, position + 1, R.id.g_item_ins_remind).setVisibility(View.GONE);
            Bundle mBundle = new Bundle();
            mBundle.putInt("INS_DETAIL_ID", lists.get(position).getAgid());
            Intent intent = new Intent(getContext(), InstitutionDetailsActivity.class);
            intent.putExtras(mBundle);
            startActivity(intent);
        });

        // Inflated once and reused. The state view, the login change and the RxBus handler all add
        // or remove this same view as the header.
        header = LayoutInflater.from(getContext()).inflate(R.layout.govern_foot_ins_view, null);
        header.findViewById(R.id.g_foot_ins_add).setOnClickListener(view -> {
            Bundle mBundle = new Bundle();
            mBundle.putInt("ALL_INS_CLASS", 0);
            Intent intent = new Intent(getActivity(), AllInstitutionListActivity.class);
            intent.putExtras(mBundle);
            startActivity(intent);
        });

        // A logged-out user gets the empty view with the login button, and no refresh, from the
        // start.
        if (!BaseApplication.getInstance().isLogin()) {
            addStateView(0);
        }
        setRxBusGetData();

    }

    @Override
    public void initData(Bundle bundle) {
        new InstitutionListPresenter(this);
        lists = new ArrayList<>();
    }

    @Override
    public void getEmptyData() {
        // With no followed institutions, the empty view's button opens AllInstitutionListActivity
        // instead of login, and the spinner is closed.
        addStateView(1);
        adapter.setNewData(null);
        mRefreshLayout.refreshComplete(true);
    }

    @Override
    public void updateActiveList() {
        // An empty or null result changes nothing here, so the spinner is closed only when rows
        // arrive. The list is replaced rather than paged, and lists is kept in step with the
        // adapter's data so the click handler can read agid.
        List<GetGovernInsUserListResult> tempList = presenter.getActiveListData();
        int size = tempList != null ? tempList.size() : 0;
        if (size > 0) {
            lists.clear();
            mRefreshLayout.refreshComplete(true);
            adapter.setLocalTime(SPUtils.getInstance(REFRESH_DATE).getString("LOCAL_TIME"));
            adapter.setNewData(tempList);
            lists.addAll(tempList);
        }
    }

    @Override
    public void setPresenter(InstitutionListContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (mRxBusDisposable != null && !mRxBusDisposable.isDisposed()) {
            mRxBusDisposable.dispose();
        }
        super.onDestroyView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.govern_base_refresh_view;
    }

    @Override
    public View getStatueLayout(int type) {
        return null;
    }

    @Override
    protected void onLoginStatusInvalidate(boolean isLogin) {
        // Login undoes what addStateView(0) did: it clears the rows, adds the header back, enables
        // refresh, drops the empty view and requests data. Logout shows the login empty view.
        if (isLogin) {
            adapter.setNewData(null);
            adapter.addHeaderView(header);
            mRefreshLayout.setDisableRefresh(false);
            adapter.cleanEmptyView();
            presenter.requestData();
        } else {
            addStateView(0);
        }
    }

    /**
     * Type 0 is the logged-out state, whose button calls handleLogin. Any other type is the
     * no-data state, whose button opens the full list with class 0. Either way the rows and header
     * are removed and pull-to-refresh is disabled, leaving only this button.
     */
    private void addStateView(int type) {
        View emptyView = View.inflate(getContext(), R.layout.govern_empty_ins_view, null);
        TextView textView = emptyView.findViewById(R.id.g_empty_btn);
        if (type == 0) {
            textView.setText("去关注");
        } else {
            textView.setText("去订阅");
        }
        textView.setOnClickListener(view -> {
            if (type == 0) {
                AppUtils.handleLogin(getContext());
            } else {
                Bundle mBundle = new Bundle();
                mBundle.putInt("ALL_INS_CLASS", 0);
                Intent intent = new Intent(getActivity(), AllInstitutionListActivity.class);
                intent.putExtras(mBundle);
                startActivity(intent);
            }
        });
        adapter.setNewData(null);
        adapter.setEmptyView(emptyView);
        adapter.removeHeaderView(header);
        mRefreshLayout.setDisableRefresh(true);
    }

    private void setRxBusGetData() {
        // The subscription result is kept and disposed in onDestroyView.
        mRxBusDisposable = RxBus.get().toFlowable(MsgEvent.class)
                .subscribe(event -> {
                    // Only event 1002 with type 0 triggers a reload, as HomeInfoFragment posts
                    // after a follow toggle. removeAllHeaderView runs before addHeaderView so the
                    // header is never added twice.
                    if (event.getRequest() == 1002 && event.getType() == 0) {
                        adapter.removeAllHeaderView();
                        adapter.setNewData(null);
                        adapter.addHeaderView(header);
                        mRefreshLayout.setDisableRefresh(false);
                        adapter.cleanEmptyView();
                        presenter.requestData();
                    }
                });
    }

}
