/*
 * Lists the user's shop orders for one order state, paged pageSize at a time. getOrderList stores
 * the page number it is given and sends the request. orderListListener and errorListener read that
 * pageIndex back to end the refresh or load-more animation, and orderListListener also uses it to
 * decide whether to replace or extend orderListBeansAll. The inflated view is kept in mView and
 * reused when the view is recreated, so initView and the first request run once per fragment
 * instance. onActivityResult reloads page 1 when the returning request code concerns this tab's
 * state.
 */
package com.daltaria.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.headerfooter.songhang.library.SmartRecyclerAdapter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.adapter.OnlineShopOrderListAdapter;
import com.daltaria.multiStateLayout.MultiStateView;
import com.daltaria.requestbean.GetOnlineshopMyorderlistReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetOnlineshopMyorderlist;
import com.daltaria.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * The order state comes through a constructor argument and is kept in the arguments too, so a
 * fragment rebuilt by the system through the empty constructor reads it back in onCreate.
 */
@SuppressLint("ValidFragment")
public class OrderListFragment extends Fragment {
    private MultiStateView mMultiStateView;
    private XRecyclerView recyclerview;
    TextView errorTip;
    View mView;
    OnlineShopOrderListAdapter adapter;

    /**
     * State code sent with every request; taken from the arguments in onCreate.
     */
    String orderstate;

    int pageSize = 10;
    int pageIndex = 1;

    /**
     * All orders loaded so far; its size sets the next page number in onLoadMore.
     */
    List<GetOnlineshopMyorderlist> orderListBeansAll = new ArrayList<>();

    public OrderListFragment() {
    }

    public OrderListFragment(String orderState) {
        super();
        this.orderstate = orderState;
        Bundle arguments = new Bundle();
        arguments.putString("orderstate", orderState);
        setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the constructor value with the stored one, so both constructors end up reading
        // the same field.
        orderstate = getArguments().getString("orderstate");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code refreshes only the tabs whose list may have changed. Code 0 reloads
        // states "0", "1" and "2"; code 1 reloads "0" and "4"; code 2 reloads "0" and "2". Other
        // tabs and codes are left alone.
        switch (requestCode) {
            case 0: {
                switch (orderstate) {
                    case "0"://全部
                        getOrderList(1);
                        break;
                    case "1"://待付款
                        getOrderList(1);
                        break;
                    case "2"://待发货
                        getOrderList(1);
                        break;
                }
            }
            break;
            case 1: {
                switch (orderstate) {
                    case "0"://全部
                        getOrderList(1);
                        break;
                    case "4"://待评价
                        getOrderList(1);
                        break;
                }
            }
            break;
            case 2: {
                switch (orderstate) {
                    case "0"://全部
                        getOrderList(1);
                        break;
                    case "2"://待发货
                        getOrderList(1);
                        break;
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The first call inflates and sets up the view. Later calls reuse it after detaching it
        // from its old parent, because a view can have only one parent.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_order_list, container, false);
            initView();
        } else {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        }
        return mView;
    }

    private void initView() {
        mMultiStateView = (MultiStateView) mView.findViewById(R.id.mMultiStateView);
        recyclerview = (XRecyclerView) mView.findViewById(R.id.recyclerview);
        errorTip = (TextView) mView.findViewById(R.id.errorTip);

        // Loading shows until the first response or error changes the state.
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reloads page 1 but does not switch to the loading state; the error view
                // stays until a response sets the content state.
                getOrderList(1);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setRefreshProgressStyle(21);
        recyclerview.setLoadingMoreProgressStyle(25);
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        recyclerview.setLoadingListener(new XRecyclerViewLoadingListener());
        recyclerview.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.line)));
        adapter = new OnlineShopOrderListAdapter(this);
        SmartRecyclerAdapter smartRecyclerAdapter = new SmartRecyclerAdapter(adapter);
        recyclerview.setAdapter(smartRecyclerAdapter);
        getOrderList(1);
    }

    public void getOrderList(int pageIndex) {
        // Stored first, because both listeners read pageIndex to tell which kind of load they are
        // answering.
        this.pageIndex = pageIndex;
        GetOnlineshopMyorderlistReq orderList = new GetOnlineshopMyorderlistReq();
        orderList.userid = App.getInstance().getUser_2().userid;
        orderList.orderstate = orderstate;
        orderList.pageIndex = pageIndex;
        orderList.pageSize = pageSize;
        orderList.siteid = 10000;

        App.getInstance().requestOnlineShopJsonData(orderList, new orderListListener(), new errorListener());
    }

    class orderListListener implements Response.Listener<BaseBeanRsp<GetOnlineshopMyorderlist>> {
        @Override
        public void onResponse(BaseBeanRsp<GetOnlineshopMyorderlist> commonBaseRsq) {
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            // Ends the animation before the data check, so it also ends when verification fails.
            if (pageIndex == 1) {
                recyclerview.refreshComplete();
            } else {
                recyclerview.loadMoreComplete();
            }
            // A failed check or null data leaves both the list and the tip unchanged.
            if (commonBaseRsq.verification && commonBaseRsq.data != null) {
                if (pageIndex == 1) {
                    // Page 1 replaces the list with the response's own list, which later pages
                    // then extend.
                    orderListBeansAll = commonBaseRsq.data;
                } else {
                    orderListBeansAll.addAll(commonBaseRsq.data);
                }
                // The adapter gets the full accumulated list together with the page number.
                adapter.notifyData(orderListBeansAll, pageIndex);
                // The tip shows only when no order is listed.
                errorTip.setVisibility(orderListBeansAll.size() > 0 ? View.GONE : View.VISIBLE);
            }

        }
    }

    class errorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // Any failure shows the error view, even if orders are already listed.
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            if (pageIndex == 1) {
                recyclerview.refreshComplete();
            } else {
                recyclerview.loadMoreComplete();
            }
        }
    }

    class XRecyclerViewLoadingListener implements XRecyclerView.LoadingListener {
        @Override
        public void onRefresh() {
            pageIndex = 1;
            getOrderList(pageIndex);
        }

        @Override
        public void onLoadMore() {
            // Example with pageSize 10: 20 orders loaded gives page 20 / 10 + 1 = 3, and 0 orders
            // gives page 1. With 25 orders the last page was short, so a toast says everything is
            // loaded and load-more stops.
            if (orderListBeansAll.size() % pageSize == 0) {
                pageIndex = orderListBeansAll.size() / pageSize + 1;
                getOrderList(pageIndex);
            } else {
                Toast.makeText(getActivity(), "已经全部加载完", Toast.LENGTH_SHORT).show();
                recyclerview.noMoreLoading();
            }
        }
    }

}
