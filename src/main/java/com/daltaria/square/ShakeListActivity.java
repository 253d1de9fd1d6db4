/*
 * Shows the lucky-draw campaigns as a paged pull-to-refresh list. onRefresh resets to page 1.
 * onLoadMore asks for the next page only while the adapter's item count is a whole number of
 * pages. getDrawList sends the request and hands each reply, with its page number, to the adapter.
 */
package com.daltaria.square;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daltaria.App;
import com.daltaria.R;
import com.daltaria.adapter.ShakeListAdapter;
import com.daltaria.base.SlidingActivity;
import com.daltaria.requestbean.GetDrawListReq;
import com.daltaria.responbean.BaseBeanRsp;
import com.daltaria.responbean.GetDrawListRsp;
import com.daltaria.tools.ScreenUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * 摇一摇抽奖活动列表（get.draw.list），分页加载
 */
public class ShakeListActivity extends SlidingActivity implements View.OnClickListener {

    private XRecyclerView recyclerview;
    private ShakeListAdapter adapter;
    private int pageIndex = 1;
    private int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shake_list);
        TextView topTitle = (TextView) findViewById(R.id.topTitle);
        topTitle.setText("摇一摇");
        findViewById(R.id.back).setOnClickListener(this);
        recyclerview = (XRecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        adapter = new ShakeListAdapter();
        recyclerview.setAdapter(adapter);
        recyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                getDrawList();
            }

            @Override
            public void onLoadMore() {
                // Uses the adapter's count. For example, 20 items with pageSize 10 leave remainder
                // 0 and page 3 is fetched, while 17 leave 7 and loading stops.
                if (adapter.getItemCount() % pageSize == 0) {
                    pageIndex++;
                    getDrawList();
                } else {
                    recyclerview.noMoreLoading();
                }
            }
        });
        getDrawList();
    }

    private void getDrawList() {
        GetDrawListReq req = new GetDrawListReq();
        req.pageindex = pageIndex;
        req.pagesize = pageSize;
        // Pictures are requested at full screen width and half that height, e.g. 1080 by 540.
        req.picwidth = ScreenUtil.getScreenWidth(this);
        req.picheight = ScreenUtil.getScreenWidth(this) / 2;
        App.getInstance().requestJsonData(req, new Response.Listener<BaseBeanRsp<GetDrawListRsp>>() {
            @Override
            public void onResponse(BaseBeanRsp<GetDrawListRsp> response) {
                recyclerview.refreshComplete();
                recyclerview.loadMoreComplete();
                if (response.verification && response.data != null) {
                    // Only this page's rows are passed, together with pageIndex; the adapter
                    // decides whether they replace or extend the list.
                    adapter.notifyData(response.data, pageIndex);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                recyclerview.refreshComplete();
                recyclerview.loadMoreComplete();
                // Undoing the increment on failure makes the next load-more ask for the same page
                // again. The page never drops below 1.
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
