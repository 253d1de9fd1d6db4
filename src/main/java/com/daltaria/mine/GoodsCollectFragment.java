/*
 * Lists the user's collected shop goods in a paged XRecyclerView, wrapped in a MultiStateView for
 * the loading, error and content states. onViewCreated sets up the list and calls getData, which
 * asks for page pageIndex of size 20. collectListener merges the reply into data for the adapter,
 * while errorListener restores the view state and rolls back a failed load-more. pageIndex is the
 * shared cursor: refresh, retry and the refresh broadcast reset it to 1, load more advances it,
 * and both callbacks read it to finish either a refresh or a load-more. Two broadcast receivers,
 * registered on the first resume, reload or update the list when other screens signal a change.
 */
package com.daltaria.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.adapter.ShoppingCollectAdapter;
import com.daltaria.base.BaseFragment;
import com.daltaria.multiStateLayout.MultiStateView;
import com.daltaria.requestbean.GetOnlineshopMycollectionReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetOnlineshopMycollectionRsp;
import com.daltaria.view.RecycleViewDivider;

import java.util.ArrayList;

/**
 * 商品收藏
 */

public class GoodsCollectFragment extends BaseFragment {

    private MultiStateView mMultiStateView;
    private XRecyclerView recyclerview;
    private ShoppingCollectAdapter adapter;

    /**
     * Page cursor sent as pageindex. A value of 1 means the next reply replaces the list instead
     * of appending to it.
     */
    int pageIndex = 1;
    ArrayList<GetOnlineshopMycollectionRsp> data = new ArrayList<>();

    boolean isFristInit = true;//空数据提示是否尚未显示过
    private LinearLayout layout;
    private ImageView backImage;
    private TextView bgContent;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_collect, container, false);
        mMultiStateView = (MultiStateView) view.findViewById(R.id.mMultiStateView);
        //点击重试回调函数
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                pageIndex = 1;
                getData();
            }
        });
        recyclerview = (XRecyclerView) view.findViewById(R.id.recyclerview);
        layout = (LinearLayout) view.findViewById(R.id.layout);
        backImage = (ImageView) view.findViewById(R.id.backImage);
        bgContent = (TextView) view.findViewById(R.id.bgContent);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setRefreshProgressStyle(21);
        recyclerview.setLoadingMoreProgressStyle(25);
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        recyclerview.addItemDecoration(new RecycleViewDivider(activity, LinearLayoutManager.HORIZONTAL, 1, activity.getResources().getColor(R.color.line)));
        adapter = new ShoppingCollectAdapter();
        recyclerview.setAdapter(adapter);
        recyclerview.setLoadingListener(new XRecyclerViewLoadingListener());
        getData();
    }

    void getData() {
        GetOnlineshopMycollectionReq req = new GetOnlineshopMycollectionReq();
        req.userid = App.getInstance().getUser_2().userid;
        req.pageindex = pageIndex;
        // This page size of 20 must match the 20 used in onLoadMore to detect a full last page.
        req.pagesize = 20;
        App.getInstance().requestOnlineShopJsonData(req, new collectListener(), new errorListener());
    }


    class collectListener implements Response.Listener<BaseBeanRsp<GetOnlineshopMycollectionRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetOnlineshopMycollectionRsp> response) {
            // Any reply leaves the loading or error state. An unverified reply, or one with null
            // data, shows the empty hint instead of changing the list.
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            if (response.verification && response.data != null) {
                if (pageIndex == 1) {
                    data = response.data;
                    if (data.size() == 0) {
                        getNotDataView();
                    }
                } else {
                    data.addAll(response.data);
                }
                // The adapter receives the whole merged list each time, not just the new page.
                adapter.addData(data);
            } else {
                getNotDataView();
            }
            if (pageIndex == 1) {
                recyclerview.refreshComplete();
            } else {
                recyclerview.loadMoreComplete();
            }
        }
    }

    class errorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // The error view is shown only when nothing is listed yet; otherwise the existing rows
            // stay visible.
            mMultiStateView.setViewState(adapter.getItemCount() == 0 ? MultiStateView.VIEW_STATE_ERROR : MultiStateView.VIEW_STATE_CONTENT);
            if (pageIndex == 1) {
                recyclerview.refreshComplete();
            }
            // A failed load-more undoes the increment from onLoadMore, so the next attempt asks
            // for the same page. For example, if loading page 3 fails, pageIndex drops back to 2
            // and the next load more tries page 3 again.
            if (pageIndex != 1) {
                pageIndex--;
                recyclerview.loadMoreComplete();
            }
        }
    }

    private void getNotDataView() {
        //没有数据时显示空数据提示，只设置一次
        if (isFristInit) {
            layout.setVisibility(View.VISIBLE);
            backImage.setImageResource(R.drawable.shangpinshoucang_wu);
            bgContent.setText("您还没有收藏任何商品~");
            isFristInit = false;
        }
    }

    class XRecyclerViewLoadingListener implements XRecyclerView.LoadingListener {

        @Override
        public void onRefresh() {
            pageIndex = 1;
            getData();
            // Clearing the no-more flag lets load more run again after an earlier noMoreLoading.
            recyclerview.setIsnomore(false);
        }

        @Override
        public void onLoadMore() {
            // With 40 items, 40 % 20 is 0, so page pageIndex + 1 is fetched. With 33 items the
            // last page was short, so no more pages are requested.
            if ((adapter.getItemCount() % 20) == 0) {
                pageIndex++;
                getData();
            } else {
                recyclerview.noMoreLoading();
            }
        }
    }

    /**
     * Reloads from page 1 so the reply replaces the existing list.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //接收到取消收藏操作广播  更新数据
            if (intent != null) {
                pageIndex = 1;
                getData();
            }
        }
    };

    /**
     * Forwards the "delete" extra (false when absent) to the adapter without a network call.
     */
    BroadcastReceiver deleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //接收到删除操作广播  更新列表
            if (intent != null) {
                boolean delete = intent.getBooleanExtra("delete", false);
                adapter.notifyData(delete);
            }
        }
    };

    private boolean receiverRegistered;

    @Override
    public void onResume() {
        super.onResume();
        // Registered on the first resume only, as both are unregistered only in onDestroy.
        if (!receiverRegistered) {
            getActivity().registerReceiver(receiver, new IntentFilter("RefreshShopping"));
            getActivity().registerReceiver(deleteReceiver, new IntentFilter("CollectDelect"));
            receiverRegistered = true;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both receivers are unregistered here, matching their single registration in onResume.
        getActivity().unregisterReceiver(receiver);
        getActivity().unregisterReceiver(deleteReceiver);
    }
}
