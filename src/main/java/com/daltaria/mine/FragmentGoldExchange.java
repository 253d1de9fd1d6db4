/*
 * Lists orders for goods bought with gold, plugged into GoldListFragment with its own layout, a
 * GoldExchangeAdapter and an order-list request. Paging and refresh are handled by the base class.
 */
package com.daltaria.mine;

import android.widget.BaseAdapter;

import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.adapter.GoldExchangeAdapter;
import com.daltaria.requestbean.BaseBeanReq;
import com.daltaria.requestbean.GetOrderListReq;
import com.daltaria.responbean.GetOrderListRsp;

import java.util.List;

/**
 * 兑换记录：用金币兑换商品的订单（get.order.list，ordertype 4 为金币商品），下拉刷新、上拉加载
 */
public class FragmentGoldExchange extends GoldListFragment<GetOrderListRsp> {

    private GoldExchangeAdapter mAdapter;

    public FragmentGoldExchange() {
        super(R.layout.fragment_gold_exchange);
    }

    @Override
    BaseAdapter createAdapter() {
        mAdapter = new GoldExchangeAdapter();
        return mAdapter;
    }

    @Override
    void showData(List<GetOrderListRsp> list) {
        mAdapter.addData(list);
    }

    /**
     * Built fresh on each load so the current mPageIndex and mPageSize are copied in; the order
     * request names them pageIndex and pageSize.
     */
    @Override
    BaseBeanReq<GetOrderListRsp> getRequest() {
        GetOrderListReq req = new GetOrderListReq();
        req.userid = App.getInstance().getUser_2().userid;
        req.ordertype = 4;
        req.pageIndex = mPageIndex;
        req.pageSize = mPageSize;
        return req;
    }
}
