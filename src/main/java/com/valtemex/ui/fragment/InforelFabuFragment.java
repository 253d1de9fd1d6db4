/*
 * Lists one user's entries requested with state 3 and isdel 0 (the field comment marks this as not
 * deleted), and opens an entry's detail screen when a row is tapped. The user id travels from
 * newInstance through the fragment arguments into initData, which creates an
 * InforeMyListActivityPresenter bound to this fragment. mPresenter itself arrives only through
 * setPresenter, which also calls bindPresenter. Reaching the end of the list requests the next
 * page. updateInforelMyListView then replaces the adapter data on page 1 or appends later pages,
 * and closes load-more once a page holds fewer than 15 items.
 */
package com.valtemex.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.result.GetInforelMyListResult;

import com.valtemex.R;
import com.valtemex.adapter.InforelMyStaticAdapter;
import com.valtemex.ui.contract.InforelMyListActivityContract;
import com.valtemex.ui.presenter.InforeMyListActivityPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.util.List;

public class InforelFabuFragment extends BaseFragment implements InforelMyListActivityContract.View {

    private static final String KEY_USERID = "KEY_USERID";
    private InforelMyListActivityContract.Presenter mPresenter;

    /**
     * Starts at 1 and is only ever raised, by the load-more listener. There is no refresh path
     * here that sets it back.
     */
    private int pageIndex = 1;

    int userid;
    int state = 3;
    int isdel = 0;//0:未删除 1：已删除

    private RecyclerView mRecyclerView;
    InforelMyStaticAdapter mAdapter;

    public static InforelFabuFragment newInstance(int userid) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_USERID, userid);
        InforelFabuFragment fragment = new InforelFabuFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(Bundle bundle) {
        if (bundle != null) {
            userid = bundle.getInt(KEY_USERID);
            new InforeMyListActivityPresenter(this, getActivity(), bundle.getInt(KEY_USERID), state, isdel);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.inforel_fragment_fabu;
    }

    @Override
    public void initView() {
        mRecyclerView = contentView.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));

        mAdapter = new InforelMyStaticAdapter();
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);//条目加载动画
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageIndex++;
                // state and isdel are the fixed field values, so every page uses the same filter
                // as the first.
                mPresenter.requestData(pageIndex, userid, state, isdel);
            }
        }, mRecyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row's id is converted with Integer.valueOf and put under the key
                // inforelId for the detail route opened through UIRouter.
                GetInforelMyListResult item = (GetInforelMyListResult) adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putInt("inforelId", Integer.valueOf(item.id));
                UIRouter.getInstance().openUri(mActivity, "sqrb://inforel/inforeldetails", bundle);
            }
        });

    }

    @Override
    public void setPresenter(InforelMyListActivityContract.Presenter presenter) {
        this.mPresenter = presenter;
        mPresenter.bindPresenter();
    }

    @Override
    public void updateInforelMyListView() {
        List<GetInforelMyListResult> myListData = mPresenter.getMyListData();
        int size = 0;
        if (myListData != null) {
            size = myListData.size();
        }
        // Page 1 replaces whatever the adapter held. Later pages are appended only when they are
        // non-empty.
        if (pageIndex == 1) {
            mAdapter.setNewData(mPresenter.getMyListData());

        } else {
            if (size > 0) {
                mAdapter.addData(mPresenter.getMyListData());
            }
            // For example, page 3 returning 15 items calls loadMoreComplete, so the adapter may
            // ask for more. A reply of 14 or 0 items ends paging with loadMoreEnd(false), where
            // false keeps the end view shown.
            if (size < 15) {
                mAdapter.loadMoreEnd(false);
            } else {
                mAdapter.loadMoreComplete();
            }
        }
    }

    @Override
    public View getStatueLayout(int state) {
        return null;
    }

    @Override
    public void updateInforelDelDataView(BaseArrayResult result, int position) {

    }

    @Override
    public void updateInforelPayDataView(int position) {

    }
}
