/*
 * Shows one user's entries for a given state, always with isdel 0, and offers pull-to-refresh,
 * paging, and per-row edit, pay, delete and detail actions. newInstance puts the state and user id
 * in the arguments, and initData reads them and builds an InforeMyListActivityPresenter.
 * mPresenter is held only once setPresenter assigns it. Refresh resets pageIndex to 1 and
 * load-more raises it; both call requestData, and updateInforelMyListView then replaces or appends
 * adapter data. Row actions come through the InforelMyListAdapter callbacks: edit opens
 * InforelEditActivity and patches the row in onActivityResult, and delete asks for confirmation
 * before calling the presenter. updateInforelPayDataView and updateInforelDelDataView change rows
 * in place by position.
 */
package com.valtemex.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqInforelEdit;
import cmj.baselibrary.data.result.GetInforelMyListResult;
import cmj.baselibrary.util.ToastUtil;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.valtemex.R;
import com.valtemex.adapter.InforelMyListAdapter;
import com.valtemex.ui.InforelEditActivity;
import com.valtemex.ui.contract.InforelMyListActivityContract;
import com.valtemex.ui.presenter.InforeMyListActivityPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.component.componentlib.service.JsonService;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class InforelMyListFragment extends BaseFragment implements InforelMyListActivityContract.View,
        InforelMyListAdapter.OnItemClickListener {

    private static final String KEY_STATE = "KEY_STATE";
    private static final String KEY_USERID = "KEY_USERID";
    private InforelMyListActivityContract.Presenter mPresenter;

    /**
     * Shared by the refresh and load-more listeners. updateInforelMyListView reads it to choose
     * between replacing and appending, so it must be set before requestData is called.
     */
    private int pageIndex = 1;

    public int userid;
    public int state;

    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    InforelMyListAdapter mAdapter;

    public static InforelMyListFragment newInstance(int state, int userId) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_USERID, userId);
        bundle.putInt(KEY_STATE, state);
        InforelMyListFragment fragment = new InforelMyListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(Bundle bundle) {
        if (bundle != null) {
            userid = bundle.getInt(KEY_USERID);
            state = bundle.getInt(KEY_STATE);
            new InforeMyListActivityPresenter(this, getActivity(), userid, state, 0);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.inforel_fragment_mylist;
    }

    @Override
    public void initView() {
        mRefreshLayout = contentView.findViewById(R.id.mRefreshLayout);
        mRecyclerView = contentView.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));

        mAdapter = new InforelMyListAdapter();
        // This registers the adapter's own edit, pay and delete listener. The later
        // setOnItemClickListener call takes BaseQuickAdapter's listener type and handles plain row
        // taps, so neither replaces the other.
        mAdapter.setOnItemClickListener(this);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);//条目加载动画
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageIndex++;
                mPresenter.requestData(pageIndex, userid, state, 0);
            }
        }, mRecyclerView);
        mRefreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // Resetting to 1 makes the reply replace the whole list and finish the refresh
                // indicator in updateInforelMyListView.
                pageIndex = 1;
                mPresenter.requestData(pageIndex, userid, state, 0);
            }

            @Override
            public void onRefreshComplete(boolean isRefresh) {

            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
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
        if (pageIndex == 1) {
            mAdapter.setNewData(myListData);
            // Only page-1 replies end the refresh indicator, which matches the refresh listener
            // always asking for page 1.
            mRefreshLayout.refreshComplete(true);
        } else {
            if (size > 0) {
                mAdapter.addData(myListData);
            }
            // For example, a load-more reply of 9 items is appended and loadMoreEnd stops paging,
            // while 15 items keep it open through loadMoreComplete.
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
        ToastUtil.showLong(result.msg);
        // Only a state of 1 removes the row; any other state just shows the message. The position
        // is the one captured when the delete dialog opened, so the adapter list is expected to be
        // unchanged since then.
        if (result.state==1){
            List<GetInforelMyListResult> myListData = mAdapter.getData();
            myListData.remove(position);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateInforelPayDataView(int position) {
        List<GetInforelMyListResult> myListData = mAdapter.getData();
        GetInforelMyListResult getInforelMyListResult = myListData.get(position);
        // The row's release is set to 3 in the adapter's own list and the list is redrawn. Nothing
        // is reloaded from the presenter.
        getInforelMyListResult.release = 3;
        myListData.set(position, getInforelMyListResult);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Hold the row chosen for editing and its index from setOnItemEdit until onActivityResult,
     * which writes back to the row at this position.
     */
    GetInforelMyListResult editingItem;
    int position;

    @Override
    public void setOnItemEdit(GetInforelMyListResult item, int itemPosition) {
        editingItem = item;
        position = itemPosition;
        Intent intent = new Intent(getActivity(), InforelEditActivity.class);
        intent.putExtra("ids", Integer.valueOf(editingItem.id));
        intent.putExtra("serverprice",editingItem.serverprice);
        // Request code 2 starts the edit screen. The result is matched on resultCode RESULT_EDIT
        // only; the request code is not checked.
        startActivityForResult(intent, 2);
    }

    @Override
    public void setOnItemPay(GetInforelMyListResult item, int position) {
        Bundle bundle = new Bundle();
        // The whole row is passed as a JSON string under InforelMyListResult. The position
        // argument is not used here.
        bundle.putString("InforelMyListResult", JsonService.Factory.getInstance().create().toJsonString(item));
        UIRouter.getInstance().openUri(getActivity(), "sqrb://inforel/inforelpay", bundle);
    }

    @Override
    public void setOnItemDel(final GetInforelMyListResult item, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(null);
        builder.setTitle("温馨提示");
        builder.setMessage("是否删除该条信息");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // The dialog is dismissed first, then delData gets the row and the index captured
                // when this dialog was built.
                mPresenter.delData(item, position);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        // Tapping outside the dialog does not close it, so a choice comes from one of the two
        // buttons.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When resultCode is RESULT_EDIT, data is read without a null check. The edit screen must
        // therefore send back an Intent.
        if (resultCode == InforelEditActivity.RESULT_EDIT) {
            List<GetInforelMyListResult> myListData = mAdapter.getData();
            ReqInforelEdit extra= (ReqInforelEdit) data.getSerializableExtra("inforelEdit");
            String serverprice = data.getStringExtra("serverprice");
            // Without the inforelEdit extra the row stays as it is, even though the result code
            // matched.
            if (extra!=null){
                GetInforelMyListResult getInforelMyListResult = myListData.get(position);
                getInforelMyListResult.title=extra.title;
                getInforelMyListResult.imgs=extra.imgs;
                getInforelMyListResult.address=extra.address;
                getInforelMyListResult.prices=extra.prices;
                // release follows isneedpay: 1 gives 0, and any other value gives 2. For example,
                // isneedpay 0 sets release to 2.
                getInforelMyListResult.release=extra.isneedpay==1?0:2;
                // serverprice comes from its own extra, not from the ReqInforelEdit object, so it
                // is null when that extra is absent.
                getInforelMyListResult.serverprice=serverprice;
                myListData.set(position, getInforelMyListResult);
                mAdapter.notifyDataSetChanged();
            }

        }
    }
}
