/*
 * Drives a pull-to-refresh feed of information items, with a horizontal strip of institutions
 * attached as a header row. A refresh asks the presenter for the header list and for page 1 of the
 * feed. Scrolling to the end asks for the next page of the user's order list, but only when the
 * user is logged in. The presenter replies through updateActiveList, updateUserOrderList,
 * updateHeadList and the two empty callbacks. After a follow toggle it calls refreshRecycler,
 * which uses the agency id that either list stored in clickAgid and then posts event 1002 on the
 * RxBus.
 */
package cmj.app_government.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import cmj.app_government.R;
import cmj.app_government.adapter.HomeInfoHeadAdapter;
import cmj.app_government.adapter.HomeInfoListAdapter;
import cmj.app_government.bus.MsgEvent;
import cmj.app_government.bus.RxBus;
import cmj.app_government.mvp.contract.HomeInfoListContract;
import cmj.app_government.mvp.presenter.HomeInfoListPresenter;
import cmj.app_government.ui.info.GovernInfoDetailActivity;
import cmj.app_government.ui.ins.InstitutionDetailsActivity;
import cmj.app_government.util.SimpleDividerItemDecoration;
import cmj.app_government.util.SpacesItemDecoration;
import cmj.app_government.weight.GovernToast;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetGovernInsInfoListResult;
import cmj.baselibrary.data.result.GetGovernInsResult;
import cmj.baselibrary.util.AppUtils;
import cmj.baselibrary.util.DeviceUtils;
import cmj.baselibrary.util.ToastUtil;
import cmj.baselibrary.weight.adapterloadmore.MLoadMoreView;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class HomeInfoFragment extends BaseFragment implements HomeInfoListContract.View {

    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private RecyclerView mHeadRecycler;
    private View header;
    /**
     * isHeaderShow tracks whether header is attached to the adapter, so updateHeadList adds it
     * only when it is missing. isFirstLoad lets onLoginStatusInvalidate skip its first call.
     */
    private boolean isHeaderShow, isFirstLoad;
    private int pageIndex = 1;
    /**
     * Holds the agency id of the last follow tap from either list; refreshRecycler sets it to -1
     * once handled.
     */
    private int clickAgid;

    private List<GetGovernInsInfoListResult> lists;
    private HomeInfoListAdapter adapter;

    private List<GetGovernInsResult> headLists;
    private HomeInfoHeadAdapter headAdapter;

    private HomeInfoListContract.Presenter presenter;

    @Override
    public void initView() {
        mRefreshLayout = (RefreshLayout) contentView.findViewById(R.id.govern_base_refresh);
        mRefreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // The header and page 1 are requested together. pageIndex is reset before
                // requestData so the reply takes the replace branch of updateActiveList.
                presenter.requestHeadData();
                pageIndex = 1;
                presenter.requestData(pageIndex);
            }

            @Override
            public void onRefreshComplete(boolean isSuccess) {

            }
        });

        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.govern_base_recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getContext()
                , ContextCompat.getDrawable(getContext(), R.drawable.line_divider)
                , DeviceUtils.dp2px(getContext(), 7.5f)));

        // Created with null data; rows arrive through setNewData. setHeadView, called at the end
        // of initView, adds its header to this adapter, so the adapter must exist first.
        adapter = new HomeInfoListAdapter(null);
        adapter.setLoadMoreView(new MLoadMoreView());
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(mRecyclerView);

        // Later pages come from requestUserOrderData, which is answered by updateUserOrderList.
        // When logged out, the footer closes at once with the end view and pageIndex stays where
        // it is.
        adapter.setOnLoadMoreListener(() -> {
            if (BaseApplication.getInstance().isLogin()) {
                pageIndex++;
                presenter.requestUserOrderData(pageIndex);
            } else {
                adapter.loadMoreComplete();
                adapter.loadMoreEnd(false);
            }
        }, mRecyclerView);

        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Stores the row's agencyid rather than its position, so refreshRecycler can find
            // every row from that agency.
            clickAgid = lists.get(position).getAgencyid();
            presenter.postOrderData(clickAgid);
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle mBundle = new Bundle();
                mBundle.putInt("GOVERN_INFO_DETAIL", lists.get(position).getInfoid());

                Intent intent = new Intent(getContext(), GovernInfoDetailActivity.class);
                intent.putExtras(mBundle);
                startActivity(intent);
            }
        });

        setHeadView();

    }

    @Override
    public void initData(Bundle bundle) {
        // Set here so that the first onLoginStatusInvalidate call does not trigger a second page-1
        // request.
        isFirstLoad = true;
        new HomeInfoListPresenter(this);

        lists = new ArrayList<>();
        headLists = new ArrayList<>();
    }

    @Override
    public void getEmptyData() {
        // Closes the refresh spinner and the load-more state. The footer is ended when the list
        // holds fewer than 20 rows or when a later page came back empty. For example, an empty
        // page 3 with 40 rows shown still ends it.
        mRefreshLayout.refreshComplete(true);
        adapter.loadMoreComplete();
        int size = lists != null ? lists.size() : 0;
        if (size < 20 || pageIndex > 1) {
            adapter.loadMoreEnd(false);
        }
    }

    @Override
    public void updateActiveList() {
        // Here size counts only the page just fetched, e.g. 8 rows, which is below 20 and marks
        // the end of data. On page 1 the adapter gets tempList itself while lists keeps its own
        // copy of the rows. On later pages, a non-empty page is appended to both.
        if (pageIndex == 1) {
            lists.clear();
        }
        List<GetGovernInsInfoListResult> tempList = presenter.getActiveListData();
        lists.addAll(tempList);
        int size = tempList != null ? tempList.size() : 0;
        adapter.loadMoreComplete();
        if (size < 20) {
            adapter.loadMoreEnd(false);
        }
        if (pageIndex == 1) {
            mRefreshLayout.refreshComplete(true);
            adapter.setNewData(tempList);
            adapter.disableLoadMoreIfNotFullPage();
        } else {
            if (size > 0) {
                adapter.addData(tempList);
            }
        }
    }

    @Override
    public void updateHeadList() {
        // Replaces the header items and attaches the header again if getHeadEmptyData had removed
        // it. headAdapter is given headLists itself, the same list its click handlers read.
        if (headLists.size() > 0) {
            headLists.clear();
        }
        if (!isHeaderShow) {
            isHeaderShow = true;
            adapter.addHeaderView(header);
        }
        headLists.addAll(presenter.getHeadListData());
        headAdapter.setNewData(headLists);
    }

    @Override
    public void getHeadEmptyData() {
        // An empty header result detaches the whole strip. The flag lets the next updateHeadList
        // add it back.
        isHeaderShow = false;
        adapter.removeHeaderView(header);
    }

    // 用于刷新重绘数据
    @Override
    public void refreshRecycler() {
        // The header strip is fetched again from the server, while feed rows are flipped locally.
        // Every row with the tapped agency id is toggled between isorder 1 and 0, but post limits
        // the toast to the first match. For example, three rows from one agency give three rebinds
        // and one toast.
        presenter.requestHeadData();
        boolean post = false;
        for (int i = 0; i < lists.size(); i++) {
            if (lists.get(i).getAgencyid() == clickAgid) {
                if (lists.get(i).getIsorder() == 1) {
                    lists.get(i).setIsorder(0);
                    if (!post) {
                        GovernToast.showToastGrey(getContext(), "取消关注");
                    }
                } else {
                    lists.get(i).setIsorder(1);
                    if (!post) {
                        GovernToast.showToast(getContext(), "关注成功");
                    }
                }
                adapter.setData(i, lists.get(i));
                post = true;
            }
        }
        // After clearing clickAgid, event 1002 with type 0 is posted; HomeInstitutionFragment
        // listens for that pair and reloads its followed list.
        clickAgid = -1;
        RxBus.get().post(new MsgEvent<>(1002, 0, ""));
    }

    @Override
    public void updateUserOrderList() {
        // On page 1 the adapter receives a fresh copy of lists, so lists and the adapter's data
        // are separate list objects from then on.
        if (pageIndex == 1) {
            lists.clear();
        }
        List<GetGovernInsInfoListResult> tempList = presenter.getUserOrderListData();
        lists.addAll(tempList);
        // As in updateActiveList, size counts only the newly fetched page, so fewer than 20 rows
        // mean the end of the data.
        int size = tempList != null ? tempList.size() : 0;
        adapter.loadMoreComplete();
        if (size < 20) {
            adapter.loadMoreEnd(false);
        }
        if (pageIndex == 1) {
            mRefreshLayout.refreshComplete(true);
            adapter.setNewData(new ArrayList<>(lists));
            adapter.disableLoadMoreIfNotFullPage();
        } else {
            if (size > 0) {
                adapter.addData(tempList);
            }
        }
    }

    @Override
    public void gotoLogin() {
        // The presenter calls this when an action needs a login. handleLogin decides what happens,
        // and the toast appears only when it returns false.
        if (!AppUtils.handleLogin(getContext()))
            ToastUtil.showShort("您还没有登录，登录后才能关注哦！");
    }

    @Override
    public void setPresenter(HomeInfoListContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    /**
     * Builds the header strip once. A tap on an item opens the institution detail by ayid. A child
     * click starts a follow toggle through clickAgid, using ayid just as feed rows use agencyid.
     * The header is attached at the end, which is why isHeaderShow starts as true.
     */
    private void setHeadView() {
        header = LayoutInflater.from(getContext()).inflate(R.layout.govern_head_info_view, null);
        mHeadRecycler = (RecyclerView) header.findViewById(R.id.g_i_info_head_recycler);
        mHeadRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mHeadRecycler.addItemDecoration(new SpacesItemDecoration(DeviceUtils.dp2px(getContext(), 7.5f)));

        headAdapter = new HomeInfoHeadAdapter(headLists);
        headAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        headAdapter.bindToRecyclerView(mHeadRecycler);

        headAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle mBundle = new Bundle();
            mBundle.putInt("INS_DETAIL_ID", headLists.get(position).getAyid());
            Intent intent = new Intent(getContext(), InstitutionDetailsActivity.class);
            intent.putExtras(mBundle);
            startActivity(intent);
        });

        headAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            clickAgid = headLists.get(position).getAyid();
            presenter.postOrderData(clickAgid);
        });

        isHeaderShow = true;
        adapter.addHeaderView(header);

    }

    @Override
    protected void onLoginStatusInvalidate(boolean isLogin) {
        // The first call after initData only clears isFirstLoad. Each later change in login state
        // reloads page 1 of the feed.
        if (!isFirstLoad) {
            pageIndex = 1;
            presenter.requestData(pageIndex);
        }
        isFirstLoad = false;

    }

    @Override
    public View getStatueLayout(int type) {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.govern_base_refresh_view;
    }
}
