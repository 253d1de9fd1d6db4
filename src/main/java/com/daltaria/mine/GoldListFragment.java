/*
 * Drives a paged list inside a pull-to-refresh layout. Page 1 loads when the view is created, a
 * pull down resets to page 1, and a pull up asks for the next page. Each reply is merged into one
 * shared list, which is handed whole to the subclass's showData.
 */
package com.daltaria.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.pulltorefresh.PullToRefreshLayout;
import com.daltaria.requestbean.BaseBeanReq;
import com.daltaria.responbean.BaseBeanRsp;

import java.util.ArrayList;
import java.util.List;

/**
 * 金币页的分页记录列表，下拉刷新、上拉加载；子类给出布局、适配器和请求
 */
abstract class GoldListFragment<T> extends Fragment {

    private final int layoutId;
    private PullToRefreshLayout mPulltoRefresh;
    private List<T> list = new ArrayList<>();
    /**
     * Shared with subclasses, whose getRequest reads both values, so the page index must be
     * changed before getData is called.
     */
    int mPageIndex = 1, mPageSize = 20;

    GoldListFragment(int layoutId) {
        this.layoutId = layoutId;
    }

    abstract BaseAdapter createAdapter();

    abstract void showData(List<T> list);

    /**
     * 第 mPageIndex 页（每页 mPageSize 条）的请求
     */
    abstract BaseBeanReq<T> getRequest();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId, container, false);
        mPulltoRefresh = (PullToRefreshLayout) view.findViewById(R.id.pulltoRefresh);
        ListView listView = (ListView) view.findViewById(R.id.listView);
        listView.setAdapter(createAdapter());
        mPulltoRefresh.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                mPageIndex = 1;
                getData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // A full last page suggests more rows exist: 40 rows at page size 20 requests page
                // 3, while 35 rows stop loading at once. An empty list also passes this test,
                // because 0 % 20 is 0.
                if (list.size() % mPageSize == 0) {
                    mPageIndex++;
                    getData();
                } else {
                    mPulltoRefresh.loadmoreFinish(0);
                }
            }
        });
        getData();
        return view;
    }

    private void getData() {
        App.getInstance().requestJsonData(getRequest(), new Response.Listener<BaseBeanRsp<T>>() {
            @Override
            public void onResponse(BaseBeanRsp<T> response) {
                if (response.verification) {
                    if (mPageIndex == 1) {
                        // Page 1 replaces the list with the reply's own list; later pages append
                        // into that same list object.
                        list = response.data;
                    } else {
                        list.addAll(response.data);
                    }
                    showData(list);
                }
                finishLoading(response.verification ? 0 : 1);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Runs before the decrement so the indicator belonging to the failed page is
                // stopped. The decrement then lets the next pull up retry the same page.
                finishLoading(1);
                if (mPageIndex > 1) {
                    mPageIndex--;
                }
            }
        });
    }

    /**
     * Page 1 belongs to a pull-down refresh and any higher page to a load-more, so the index
     * chooses which indicator to finish.
     */
    private void finishLoading(int result) {
        if (mPageIndex == 1) {
            mPulltoRefresh.refreshFinish(result);
        } else {
            mPulltoRefresh.loadmoreFinish(result);
        }
    }
}
