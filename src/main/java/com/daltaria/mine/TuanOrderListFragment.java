/*
 * Lists one filtered group of the user's orders with pull-to-refresh and paging, and deletes the
 * orders selected in its adapter. The view is inflated once and kept, so returning to the tab
 * reuses it instead of reloading. getOrderList records the requested page in pageIndex before
 * sending, and the reply and error listeners read that field. They use it to close the right
 * indicator and to choose between replacing and extending orderListBeansAll, which is then handed
 * to the adapter whole. After a delete the list reloads from page 1, and if the server reports
 * state 1, the host's RefreshDate reloads every tab.
 */
package com.daltaria.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.headerfooter.songhang.library.SmartRecyclerAdapter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.adapter.OrderListAdapter;
import com.daltaria.multiStateLayout.MultiStateView;
import com.daltaria.requestbean.GetOrderListReq;
import com.daltaria.requestbean.SetOrderDeleteReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetOrderListRsp;
import com.daltaria.responbean.SmsSendcodeRsp;
import com.daltaria.slidingback.IntentUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Suppresses the lint check for fragments whose constructor takes arguments; the filter and
 * callback arrive only through this constructor.
 */
@SuppressLint("ValidFragment")
public class TuanOrderListFragment extends Fragment {
    ListView listView;
    LinearLayout progressLayout;
    public OrderListAdapter adapter;
    int pageSize = 10;
    int pageIndex = 1;
    /**
     * Every order loaded so far across pages; its size sets the next page number in onLoadMore.
     */
    List<GetOrderListRsp> orderListBeansAll = new ArrayList<GetOrderListRsp>();
    TextView errorTip;
    /**
     * Filter sent with each request, fixed per instance by the host activity.
     */
    String orderstate;
    private XRecyclerView recyclerview;
    private LinearLayoutManager layoutManager;
    TuanOrderActivity.RefreshDate refreshDate;

    public TuanOrderListFragment(String orderstate, TuanOrderActivity.RefreshDate refreshDate) {
        this.orderstate = orderstate;
        this.refreshDate = refreshDate;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // The returned "position" selects which row to redraw; if it is missing, row 1 is used.

            adapter.updateItemView(data.getIntExtra("position", 1), recyclerview, layoutManager);
        }
    }

    View mView;
    private MultiStateView mMultiStateView;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The first call inflates and initialises the view. Later calls return the same view after
        // detaching it from its old parent, because a view can have only one parent and adding it
        // again would throw.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_tuanorder_list, container, false);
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
        // Shows the loading state until the first reply or error switches it.
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR)
                .findViewById(R.id.retry)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry always restarts from page 1.
                        pageIndex = 1;
                        getOrderList(pageIndex);
                    }
                });
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setRefreshProgressStyle(21);
        recyclerview.setLoadingMoreProgressStyle(25);
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        recyclerview.setLoadingListener(new XRecyclerViewLoadingListener());
        adapter = new OrderListAdapter(getActivity(), 0);
        SmartRecyclerAdapter smartRecyclerAdapter = new SmartRecyclerAdapter(adapter);
        recyclerview.setAdapter(smartRecyclerAdapter);

        // Loads page 1 once, when the view is first built; later visits reuse the loaded list.
        getOrderList(1);
    }

    /**
     * Stores the requested page in the field, so the listeners' page checks match this request.
     */
    public void getOrderList(int pageIndex) {
        this.pageIndex = pageIndex;
        GetOrderListReq orderList = new GetOrderListReq();
        orderList.userid = App.getInstance().getUser_2().userid;
        orderList.orderstate = orderstate;
        orderList.pageIndex = pageIndex;
        orderList.pageSize = pageSize;
        App.getInstance().requestJsonData(orderList, new orderListListener(), new errorListener());
    }

    public void deleteOrder(Context context) {
        StringBuilder order = new StringBuilder();
        if (App.getInstance().isLogin()) {
            SetOrderDeleteReq bean = new SetOrderDeleteReq();
            bean.userid = App.getInstance().getUser_2().userid;
            for (int i = 0; i < adapter.getOrderList().size(); i++) {
                order.append(",").append(adapter.getOrderList().get(i).orderid);
            }
            // Each id is prefixed with a comma and the first comma is then removed: ids 12 and 34
            // give ",12,34", then "12,34". An empty selection gives an empty string.
            bean.orderid = order.toString().replaceFirst(",", "");
            App.getInstance().requestJsonData(bean, new OrderDelete(), null);
        } else {
            // Without a login the user is sent to LoginActivity and no request is made.
            Intent lintent = new Intent(getContext(), LoginActivity.class);
            IntentUtils.getInstance().startActivity(getContext(), lintent);
        }
    }

    public class OrderDelete implements Response.Listener<BaseBeanRsp<SmsSendcodeRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<SmsSendcodeRsp> response) {
            // Only a verified reply with at least one data entry is acted on; its first entry
            // carries the message and the state.
            if (response.verification && response.data != null && response.data.size() > 0) {
                Toast.makeText(getContext(), response.data.get(0).msg, Toast.LENGTH_SHORT).show();
                // The selection is cleared and edit mode turned off before page 1 is reloaded, so
                // the reloaded rows come back outside edit mode.
                adapter.getOrderList().clear();
                pageIndex = 1;
                adapter.setEdit(false);
                getOrderList(pageIndex);
                // State 1 also reloads every tab through the host, which requests this tab's page
                // 1 a second time.
                if (response.data.get(0).state == 1 && refreshDate != null) {
                    refreshDate.refresh();
                }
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
            // A count that is a whole multiple of pageSize means more pages may follow: 20 loaded
            // orders give page 20 / 10 + 1 = 3, while 23 leave 3 over and stop loading. The page
            // is worked out from the count, not incremented.
            if (orderListBeansAll.size() % pageSize == 0) {
                pageIndex = orderListBeansAll.size() / pageSize + 1;
                getOrderList(pageIndex);
            } else {
                Toast.makeText(getActivity(), "已经全部加载完", Toast.LENGTH_SHORT).show();
                recyclerview.noMoreLoading();
            }
        }
    }

    class orderListListener implements Response.Listener<BaseBeanRsp<GetOrderListRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<GetOrderListRsp> response) {
            // The content state is shown even when verification fails, leaving the previous rows
            // in place.
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            if (pageIndex == 1) {
                recyclerview.refreshComplete();
            } else {
                recyclerview.loadMoreComplete();
            }
            if (response.verification) {
                if (pageIndex == 1) {
                    // Page 1 replaces the list with the reply's own list object, and later pages
                    // are appended to that object.
                    orderListBeansAll = response.data;
                } else {
                    orderListBeansAll.addAll(response.data);
                }
                // The whole accumulated list is passed each time, not just the new page.
                adapter.addAll(orderListBeansAll);
                // The empty tip follows the server's total and can show only on page 1.
                errorTip.setVisibility(response.total == 0 && pageIndex == 1 ? View.VISIBLE : View.GONE);
            }
        }

    }

    class errorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            // The error state shows the retry button wired in initView.
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            if (pageIndex == 1) {
                recyclerview.refreshComplete();
            } else {
                recyclerview.loadMoreComplete();
            }
        }

    }

    class mOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

        }
    }
}
