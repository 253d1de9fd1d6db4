/*
 * Runs a paged goods list for a recommendation screen. A subclass sets its own layout and title,
 * then calls initList. initList wires the pull-to-refresh list, fetches the shop-class list once
 * and requests the first page. getGoodsList builds each page request, with the subclass adding its
 * filter through setFilter. Replies replace or extend goodsList depending on pageIndex, and every
 * reply hands both goodsList and shopclassList to the adapter together.
 */
package com.daltaria.square;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.adapter.RecommendHotPicksAdapter;
import com.daltaria.base.SlidingActivity;
import com.daltaria.requestbean.GetGoodsListReq;
import com.daltaria.requestbean.GetShopclassListReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetGoodsListRsp;
import com.daltaria.responbean.GetShopclassListRsp;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 精品推荐的商品列表页：分页列出商品，商品分类用来显示标签；子类给出布局、标题和筛选条件
 */
public abstract class RecommendGoodsListActivity extends SlidingActivity implements View.OnClickListener {

    private XRecyclerView recyclerview;
    private RecommendHotPicksAdapter adapter;
    private List<GetGoodsListRsp> goodsList = new ArrayList<>();
    private List<GetShopclassListRsp> shopclassList = new ArrayList<>();
    /**
     * Page to request next. While it is 1, the next reply replaces goodsList instead of being
     * appended to it.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    /**
     * 本页的筛选条件
     */
    abstract void setFilter(GetGoodsListReq goodsListReq);

    /**
     * 布局和标题设好后调用：列表、商品分类和第一页
     */
    void initList() {
        // Every view is looked up by id, so the subclass must have called setContentView before
        // initList runs.
        findViewById(R.id.back).setOnClickListener(this);

        recyclerview = (XRecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        adapter = new RecommendHotPicksAdapter();
        recyclerview.setAdapter(adapter);
        recyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                getGoodsList();
            }

            @Override
            public void onLoadMore() {
                // A full last page suggests more may follow. With pageSize 10, 20 items gives 20 %
                // 10 == 0 and page 3 is requested; 15 items means the last page was short, so
                // loading stops. An empty list also passes, since 0 % 10 == 0.
                if (goodsList.size() % pageSize == 0) {
                    pageIndex++;
                    getGoodsList();
                } else {
                    recyclerview.noMoreLoading();
                }
            }
        });

        GetShopclassListReq shopclassListReq = new GetShopclassListReq();
        shopclassListReq.headid = -1;
        // Shop classes and goods pages arrive independently and in either order. Both callbacks
        // pass the two current lists to the adapter, so whichever reply comes last still shows
        // both.
        App.getInstance().requestJsonData(shopclassListReq, new Response.Listener<BaseBeanRsp<GetShopclassListRsp>>() {
            @Override
            public void onResponse(BaseBeanRsp<GetShopclassListRsp> response) {
                if (response.verification && response.data != null) {
                    shopclassList = response.data;
                    adapter.notifyData(goodsList, shopclassList);
                }
            }
        }, null);
        getGoodsList();
    }

    private void getGoodsList() {
        GetGoodsListReq goodsListReq = new GetGoodsListReq();
        goodsListReq.pageSize = pageSize;
        goodsListReq.pageIndex = pageIndex;
        // The filter is applied after the paging fields but before the location. A subclass can
        // set its own fields, but any lat or lng it sets is overwritten.
        setFilter(goodsListReq);
        goodsListReq.lat = App.getInstance().lat;
        goodsListReq.lng = App.getInstance().lng;
        App.getInstance().requestJsonData(goodsListReq, new Response.Listener<BaseBeanRsp<GetGoodsListRsp>>() {
            @Override
            public void onResponse(BaseBeanRsp<GetGoodsListRsp> response) {
                // Both spinners are stopped on every reply, because this one callback serves
                // refresh and load-more alike.
                recyclerview.refreshComplete();
                recyclerview.loadMoreComplete();
                if (response.verification && response.data != null) {
                    if (pageIndex == 1) {
                        goodsList = response.data;
                    } else {
                        goodsList.addAll(response.data);
                    }
                    adapter.notifyData(goodsList, shopclassList);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                recyclerview.refreshComplete();
                recyclerview.loadMoreComplete();
                // Stepping back after a failed load-more makes the next onLoadMore request the
                // same page again. For example, a failed page 3 leaves pageIndex at 2.
                if (pageIndex > 1) {
                    pageIndex--;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
