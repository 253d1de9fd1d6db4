/*
 * Loads one type of coin goods into a grid in pages of twenty. onViewCreated builds
 * CoinGoodsAdapter with isFamily and requests page 1, and getData can be called again with later
 * page numbers. Each request carries its page index to its listeners, which replace or extend
 * allData. The listeners then end the refresh or load-more state of the outer XRecyclerView, when
 * one was supplied.
 */
package com.daltaria.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.adapter.CoinGoodsAdapter;
import com.daltaria.base.BaseFragment;
import com.daltaria.requestbean.GetGoodsListReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetGoodsListRsp;

import java.util.ArrayList;
import java.util.List;

public class CoinHomeListFragment extends BaseFragment {
    /**
     * The list view is held in a field set by newInstance for this instance only. It is null if the
     * fragment was recreated without newInstance.
     */
    XRecyclerView recyclerview;
    private GridView goodsGrid;

    public CoinGoodsAdapter adapter;

    int pageIndex = 1;
    /**
     * Page 1 replaces this with the response list itself; later pages append to it, so the adapter
     * receives every page loaded so far.
     */
    List<GetGoodsListRsp> allData=new ArrayList<>();
    // Family coin goods (type 7); CoinListFragment sets the personal ones (type 4).
    int goodtype = 7;
    boolean isFamily = true;
    public static CoinHomeListFragment newInstance(XRecyclerView recyclerviews) {
        CoinHomeListFragment newFragment = new CoinHomeListFragment();
        Bundle bundle = new Bundle();
        newFragment.setArguments(bundle);
        newFragment.recyclerview = recyclerviews;
        return newFragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_coin_list, container, false);
        goodsGrid = view.findViewById(R.id.goodsGrid);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is created with isFamily before the first request, so page 1 always has an
        // adapter to notify.
        adapter = new CoinGoodsAdapter(isFamily);
        goodsGrid.setAdapter(adapter);
        getData(1);
    }
    /**
     * Index is handed to both listeners, so a response or error for page 1 ends a refresh and any
     * other page ends a load-more.
     */
    public void getData(int Index) {
        GetGoodsListReq goodsList = new GetGoodsListReq();
        // Goods of this fragment's goodtype, twenty per page. A picture size of 0 is
        // sent for both dimensions.
        goodsList.goodtype = goodtype;
        goodsList.pageIndex = Index;
        goodsList.pageSize = 20;
		goodsList.picwidth =0;
		goodsList.picheight =0;
        App.getInstance().requestJsonData(goodsList, new dataListener(Index), new errorListener(Index));
    }

    private class dataListener implements Response.Listener<BaseBeanRsp<GetGoodsListRsp>> {
        int pageIndex;

        public dataListener(int pageIndex) {
            this.pageIndex = pageIndex;

        }

        @Override
        public void onResponse(BaseBeanRsp<GetGoodsListRsp> response) {
            if (response.verification) {
                if (pageIndex == 1) {
                    allData = response.data;
                } else {
                    allData.addAll(response.data);
                }
                if (response.data != null) {
                    if (response.data.size() > 0) {
                        // The adapter is refreshed only when the page had items; an empty page
                        // leaves the grid showing the earlier pages.
                        adapter.notifyData(allData);
                    }
                }
            }
            // Reached even when verification fails, so the list's loading indicator stops either
            // way; without a recyclerview there is nothing to stop.
            if (recyclerview == null) {
                return;
            }
            if (pageIndex == 1) {
                recyclerview.refreshComplete();
            } else {
                recyclerview.loadMoreComplete();
            }
        }
    }

    /**
     * Does nothing with the error except end the matching refresh or load-more state, so allData
     * and the grid keep their earlier contents.
     */
    private class errorListener implements Response.ErrorListener {
        int pageIndex;

        public errorListener(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            if (recyclerview == null) {
                return;
            }
            if (pageIndex == 1) {
                recyclerview.refreshComplete();
            } else {
                recyclerview.loadMoreComplete();
            }
        }
    }
}
