/*
 * Shows a paged vertical list of one user's entries, requested with isdel 1 (the field comment
 * marks this as deleted) and state -1. newInstance stores the user id in the arguments, and
 * initData reads it back and builds an InforeMyListActivityPresenter with this fragment as its
 * view. That presenter is not kept here: mPresenter is assigned only in setPresenter, so the
 * load-more listener needs setPresenter to have run first. Each reply arrives through
 * updateInforelMyListView, which replaces or appends adapter data depending on pageIndex.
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

import java.util.List;

public class InforelDelFragment extends BaseFragment implements InforelMyListActivityContract.View {

    private static final String KEY_USERID = "KEY_USERID";
    private InforelMyListActivityContract.Presenter mPresenter;

    /**
     * Starts at 1. Only the load-more listener raises it, and nothing here resets it.
     */
    private int pageIndex = 1;

    int userid;
    int state = -1;
    int isdel = 1;//0:未删除 1：已删除

    private RecyclerView mRecyclerView;
    InforelMyStaticAdapter mAdapter;

    public static InforelDelFragment newInstance(int userid) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_USERID, userid);
        InforelDelFragment fragment = new InforelDelFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(Bundle bundle) {
        if (bundle != null) {
            userid = bundle.getInt(KEY_USERID);
            // The user id comes straight from the bundle, and state and isdel are the fixed field
            // values, so every request uses the same filter.
            new InforeMyListActivityPresenter(this, getActivity(), bundle.getInt(KEY_USERID), state, isdel);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.inforel_fragment_del;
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
                // The increment comes before the request, so updateInforelMyListView sees a page
                // above 1 and appends instead of replacing.
                pageIndex++;
                mPresenter.requestData(pageIndex, userid, state, isdel);
            }
        }, mRecyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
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
        // Page 1 replaces the adapter contents, and the load-more state is left as it is.
        if (pageIndex == 1) {
            mAdapter.setNewData(mPresenter.getMyListData());

        } else {
            if (size > 0) {
                mAdapter.addData(mPresenter.getMyListData());
            }
            // A page shorter than 15 items counts as the last one. For example, 7 items on page 2
            // are appended and loadMoreEnd stops paging, 0 items add nothing and also end paging,
            // and exactly 15 items keep paging open through loadMoreComplete.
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
